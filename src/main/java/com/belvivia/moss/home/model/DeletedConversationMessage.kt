/*
 * Wraps a ConversationItemDto and always passes true as IConversationMessage's first argument,
 * like BlockConversationMessage.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class DeletedConversationMessage(
    override var conversation: ConversationItemDto
) : IConversationMessage(
    true, conversation
) {
}
