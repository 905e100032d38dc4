/*
 * Marks a message as failed when its upload reports a failure, using the message id captured at
 * construction; the failure's contents are not read.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.media_preview.uploader.UploadResult
import com.belvivia.moss.sdk.nostr.model.MessageSendState

internal class UploadFailedCallback(
    val messageId: String
) : suspend (UploadResult.Failure) -> Unit {
    override suspend fun invoke(it: UploadResult.Failure) {
        ChatEventProcessor.updateMessageState(messageId, MessageSendState.FAILED)
    }
}
