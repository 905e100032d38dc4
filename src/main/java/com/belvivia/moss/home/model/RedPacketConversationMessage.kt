package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.RedPacketMessage

/**
 * Red packet; info is null when the message content could not be read.
 */
open class RedPacketConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val info: RedPacketMessage?
) : IConversationMessage(isSelf, conversation)
