/*
 * Greeting message in a conversation, built on the text message type; it passes its self flag and
 * conversation item straight to that parent's constructor.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class GreetingConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto
) : TextConversationMessage(isSelf, conversation)
