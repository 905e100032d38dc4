package com.belvivia.moss.home.model

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

/**
 * File name, size and local path may each be missing.
 */
open class FileConversationMessage(
    override var isSelf: Boolean,
    override var conversation: ConversationItemDto,
    var fileName: String?,
    var fileSize: String?,
    var localPath: String?
) : IConversationMessage(
    isSelf, conversation
) {
}
