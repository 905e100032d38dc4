/*
 * Holds two switches read from JSON keys, both defaulting to true in the constructor.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

class SwipConfig(
    @Json(name = "is_use_swip") val isUseSwip : Boolean = true,
    @Json(name = "is_use_daily_proxy") val isUseDailyProxy : Boolean = true,
)
