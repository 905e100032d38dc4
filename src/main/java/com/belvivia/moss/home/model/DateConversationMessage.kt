/*
 * Temporary message carrying display text; it passes false as TempConversationMessage's first
 * constructor argument.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class DateConversationMessage(
    var content: String,
    override var conversation: ConversationItemDto
) : TempConversationMessage(
    false, conversation
) {
}
