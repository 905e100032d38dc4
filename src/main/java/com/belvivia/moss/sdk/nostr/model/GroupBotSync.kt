/*
 * Holds one group's sync snapshot; groupId, genPubkey, createdAt and type must be given, and the
 * rest default to null.
 */
package com.belvivia.moss.sdk.nostr.model

class GroupBotSync(
    val groupId: String,
    val genPubkey: String,
    val encryptPubkey: String? = null,
    val members: List<List<String>>? = null,
    val roles: List<List<String>>? = null,
    val preGenPubkey: String? = null,
    val createdAt: Long,
    val type: String
)
