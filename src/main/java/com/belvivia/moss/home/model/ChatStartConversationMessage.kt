/*
 * TextConversationMessage subtype that adds no members, so only its type tells it apart from its
 * parent.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class ChatStartConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto
) : TextConversationMessage(
    isSelf, conversation
) {
}
