/*
 * Wraps a ConversationItemDto and always passes true as IConversationMessage's first constructor
 * argument.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class BlockConversationMessage(
    override var conversation: ConversationItemDto
) : IConversationMessage(
    true, conversation
) {
}
