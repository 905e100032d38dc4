/*
 * Conversation message that carries a MessageExtra alongside the isSelf flag and
 * ConversationItemDto it forwards to IConversationMessage.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageExtra

open class CallConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val msgExtra: MessageExtra
) : IConversationMessage(
    isSelf, conversation
) {
}
