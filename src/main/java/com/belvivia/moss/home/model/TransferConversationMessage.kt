package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.TransferMessage

/**
 * Wallet transfer; transfer is null when the message content could not be read.
 */
open class TransferConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val transfer: TransferMessage?
) : IConversationMessage(isSelf, conversation)
