/*
 * Text message subtype with no added fields, told apart from plain text only by its class.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class IncompatibleConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto
) :
    TextConversationMessage(isSelf, conversation)
