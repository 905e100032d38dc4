package com.belvivia.moss.sdk.nostr.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A user's profile, the content of a metadata (kind 0) event.
 */
open class AccountMetadata(
    var name: String? = null,
    var about: String? = null,
    var picture: String? = null,
    var gender: String? = null,
    var location: String? = null,
    var deleted: Boolean = false,
    var banner: String? = null,
    var website: String? = null,
    @Json(name = "created_at") var createdAt: Long = 0L,
    @Json(name = "display_name") var displayName: String? = null,
) : Serializable
