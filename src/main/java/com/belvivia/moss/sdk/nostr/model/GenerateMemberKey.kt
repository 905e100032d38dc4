/*
 * Holds optional shared and admin secrets for Moshi, each defaulting to null.
 */
package com.belvivia.moss.sdk.nostr.model

import com.squareup.moshi.Json

class GenerateMemberKey(
    @Json(name = "shared_secret")
    val sharedSecret: String? = null,

    @Json(name = "admin_secret")
    val adminSecret: String? = null
)
