/*
 * Describes one report entry using a Moshi generated adapter; six fields take explicitly named
 * JSON keys, while error, os, isNetworkConnected and appState keep their Kotlin names.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * error and os are var, so they can change after construction.
 */
@JsonClass(generateAdapter = true)
data class ReportInfo(
    @Json(name = "env")
    val env: String,
    @Json(name = "version")
    val version: String,
    @Json(name = "host")
    val host: String,
    @Json(name = "timestamp")
    val timestamp: String,
    @Json(name = "pubkey")
    val pubkey: String,
    @Json(name = "path")
    val path: String,

    var error: String,
    var os: String,
    val isNetworkConnected: Boolean,
    val appState: String
)
