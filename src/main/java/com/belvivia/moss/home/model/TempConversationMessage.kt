package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

/**
 * Entries made only for display (date separators, quote rows); they never stand for a message of
 * their own when the list is searched by message id.
 */
open class TempConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto
) : IConversationMessage(isSelf, conversation)
