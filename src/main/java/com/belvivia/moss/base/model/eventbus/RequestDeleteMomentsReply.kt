package com.belvivia.moss.base.model.eventbus

/**
 * Data class: equal only when postId, authorPubkey and interactionId all match.
 */
data class RequestDeleteMomentsReply(
    val postId: String,
    val authorPubkey: String,
    val interactionId: String
)
