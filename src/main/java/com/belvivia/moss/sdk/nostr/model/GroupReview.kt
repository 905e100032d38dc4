package com.belvivia.moss.sdk.nostr.model

/**
 * Tells the group bot whether joining the group needs an admin's review.
 */
data class GroupReview(
    val groupId: String,
    val requiresReview: Boolean,
)
