/*
 * Image message model that adds a nullable local file path and optional media extra metadata to
 * the base message fields.
 */
package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageExtra

open class ImageConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val localPath: String?,
    val mediaExtra: MessageExtra?
) : IConversationMessage(isSelf, conversation)
