package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageExtra

/**
 * Video message; coverLocalPath is the cover on this device while the upload is pending.
 */
open class VideoConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    val mediaExtra: MessageExtra?,
    val coverLocalPath: String?
) : IConversationMessage(isSelf, conversation)
