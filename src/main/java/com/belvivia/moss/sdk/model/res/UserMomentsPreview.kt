package com.belvivia.moss.sdk.model.res

import com.belvivia.moss.sdk.nostr.model.MomentsMediaContent

/**
 * The latest media of a user's moments, shown on the profile.
 */
data class UserMomentsPreview(
    val mediaList: List<UserMomentsPreviewMedia>? = null,
)

/** One medium of the preview; type is a MomentsMediaType value (1 is an image). */
data class UserMomentsPreviewMedia(
    val type: Int,
    val content: MomentsMediaContent,
)
