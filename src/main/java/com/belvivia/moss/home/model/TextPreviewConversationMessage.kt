package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.TextPreview

/**
 * Link preview card shown after a text message that carries a link.
 */
open class TextPreviewConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val preview: TextPreview?
) : TempConversationMessage(isSelf, conversation)
