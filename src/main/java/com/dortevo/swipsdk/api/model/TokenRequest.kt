/*
 * Request body with client credentials, SDK version, platform and device details for the token
 * call.
 */
package com.dortevo.swipsdk.api.model

data class TokenRequest(
    val client_id: String,
    val client_secret: String,
    val sdk_version: String,
    val platform: String,
    val deviceInfo: DeviceInfo
)
