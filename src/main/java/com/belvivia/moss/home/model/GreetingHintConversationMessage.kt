/*
 * Greeting hint entry in a conversation; it adds no members and only passes its self flag and
 * conversation item to the base message.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

open class GreetingHintConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto
) : IConversationMessage(isSelf, conversation)
