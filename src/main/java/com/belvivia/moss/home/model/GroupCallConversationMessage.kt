/*
 * Group call entry in a conversation, pairing the conversation item with the call's state.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.ChatCallState

/**
 * No self flag is taken, so the base always receives true for every group call entry.
 */
open class GroupCallConversationMessage(
    override var conversation: ConversationItemDto,
    val callState: ChatCallState,
) : IConversationMessage(true, conversation)
