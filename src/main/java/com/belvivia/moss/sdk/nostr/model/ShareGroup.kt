package com.belvivia.moss.sdk.nostr.model

/**
 * A group card shared in a chat, signed by the sharer over groupId followed by createdAt.
 */
data class ShareGroup(
    val name: String?,
    val groupId: String?,
    val groupPubkey: String?,
    val picture: String?,
    val createdAt: Long,
    val sharedPubkey: String,
    val signature: String,
)
