/*
 * Maps an environment config with upper-case JSON keys to Kotlin properties through a
 * Moshi-generated adapter.
 */
package com.belvivia.moss.sdk.model.res

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi codegen build the adapter, so a missing or null value for a
 * non-null property such as apiKey makes parsing fail, while baseDomains and dailyProxies are var
 * and can be replaced after parsing.
 */
@JsonClass(generateAdapter = true)
data class EnvConfig(
    @Json(name = "ENV")
    val env: String,
    @Json(name = "VERSION")
    val version: Long,
    @Json(name = "OVERSEA_BASE_DOMAIN")
    val overseaBaseDomain: String,
    @Json(name = "MOSS_KINDS")
    val mossKinds: List<Int>?,
    @Json(name = "API_KEY")
    val apiKey: String,
    @Json(name = "CLIENT_KEY")
    val clientKey: String,
    @Json(name = "ENV_NODE_URLS")
    val envNodeUrls: List<String>?,
    @Json(name = "WALLET_SECRET_KEY")
    val walletSecretKey: String?,
    @Json(name = "BASE_DOMAINS")
    var baseDomains: List<String>,
    @Json(name = "DAILY_PROXIES")
    var dailyProxies: List<String>?,
)
