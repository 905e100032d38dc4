/*
 * Starts a chat-purpose upload for one file and collects it. The collector gets a continuation
 * carrying the file, view model, message id, extra, user and message type, plus a failure callback
 * keyed by the same message id.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import unnamed.UploadFlowHelper
import java.io.File

private class UploadFileCoroutine(
    private val file: File,
    private val viewModel: ConversationVM,
    private val messageId: String,
    private val extra: MessageExtra,
    private val user: User,
    private val messageType: MessageType
) {
    /**
     * createUpload must finish first, because collectUpload consumes the stage it returns.
     */
    suspend fun run() {
        val stage = UploadFlowHelper.createUpload(file, FilePurpose.CHAT)
        UploadFlowHelper.collectUpload(
            stage,
            UploadFileContinuation(file, viewModel, messageId, extra, user, messageType),
            UploadFailedCallback(messageId)
        )
    }
}
