/*
 * Holds crash settings read through Moshi; the constructor defaults are crash enabled and
 * background display off.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

data class RemoteCrashConfig(
    @Json(name = "crash_enabled") val crashEnabled: Boolean = true,
    @Json(name = "show_crash_activity_in_background") val showCrashActivityInBackground: Boolean = false,
)
