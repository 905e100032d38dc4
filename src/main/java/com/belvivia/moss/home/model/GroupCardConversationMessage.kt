/*
 * Group card message in a conversation that shares a group through its id and admin public key,
 * with optional name, avatar, signature, creation time and the sharer's key and name.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

/**
 * Only groupId and adminPubKey have no defaults, so callers must pass them, though either may be
 * null. The last two properties are read-only and the rest are mutable.
 */
open class GroupCardConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    var groupId: String?,
    var adminPubKey: String?,
    var name: String? = null,
    var avatar: String? = null,
    var sig: String? = null,
    var createdAt: Long? = null,
    val sharedPubkey: String? = null,
    val shareUserName: String? = null,
) : IConversationMessage(isSelf, conversation)
