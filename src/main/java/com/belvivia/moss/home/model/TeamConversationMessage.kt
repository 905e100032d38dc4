/*
 * Team room message that tells whether its text mixes in image links.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.base.util.ImageLinkSplitter
import com.belvivia.moss.sdk.model.dto.ConversationItemDto

/**
 * Message of a team room. It is shown as mixed text and images when its text holds image links.
 */
open class TeamConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto
) : TextConversationMessage(isSelf, conversation) {

    /**
     * Computed once on first read, so replacing conversation afterwards does not recompute it.
     * Blank or null text is never mixed.
     */
    val isMixed: Boolean by lazy {
        val text = conversation.plaintext
        !text.isNullOrBlank() && ImageLinkSplitter.splitTextByImageLinks(text).any { ImageLinkSplitter.isImageLink(it) }
    }
}
