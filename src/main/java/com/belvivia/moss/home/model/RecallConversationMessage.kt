/*
 * Recall notice message that adds nothing to the base message fields.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class RecallConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto
) :
    IConversationMessage(isSelf, conversation)
