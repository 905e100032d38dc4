/*
 * Holds a username, a credential and the ICE server list.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json

/**
 * iceServices is read from daily_ice_servers and defaults to empty.
 */
data class DailyConfig(
    val username: String,
    val credential: String,
    @Json(name = "daily_ice_servers")
    val iceServices: List<String> = emptyList()
)
