/*
 * Group notification entry in a conversation that holds the notification object and its display
 * text, along with the self flag and conversation item.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.GroupNotification

/**
 * Both group and content are non-null but mutable, so they can be replaced after construction.
 */
open class GroupNotificationConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    var group: GroupNotification,
    var content: String,
) : IConversationMessage(isSelf, conversation)
