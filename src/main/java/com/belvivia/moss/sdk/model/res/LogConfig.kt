/*
 * Holds logging settings, reading encrypt_log_enabled from JSON, with a default of true.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

data class LogConfig (
    @Json(name = "encrypt_log_enabled") val encryptLogEnabled: Boolean = true,
)
