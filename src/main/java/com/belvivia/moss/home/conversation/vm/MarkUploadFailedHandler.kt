/*
 * Serves as the upload failure callback. It marks the message with messageId as FAILED through
 * ChatEventProcessor and ignores the failure value.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.sdk.nostr.model.MessageSendState

internal class MarkUploadFailedHandler(
    private val messageId: String,
) : suspend (UploadStage.UploadFailure) -> Unit
{
    override suspend fun invoke(failure: UploadStage.UploadFailure)
    {
        ChatEventProcessor.updateMessageState(
            eventId = messageId,
            state = MessageSendState.FAILED
        )
    }
}
