/*
 * Starts an upload of uri for chat use and wires up its outcome. A successful result goes to
 * UploadFileResultHandler, which caches the file, sets the file name and resends the message. A
 * failure goes to MarkUploadFailedHandler, which marks messageId as failed. Apart from uri and
 * fileName, every constructor argument is only passed through to these handlers.
 */
package com.belvivia.moss.home.conversation.vm

import android.net.Uri
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import java.io.File
import kotlinx.coroutines.CoroutineScope
import unnamed.UploadFlowHelper

internal class UploadFileCoroutine2(
    private val uri: Uri,
    private val fileName: String,
    private val file: File?,
    private val extra: MessageExtra,
    private val vm: ConversationVM,
    private val user: User,
    private val messageId: String,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        val handle = UploadFlowHelper.createUploader(uri, fileName, FilePurpose.CHAT)
        UploadFlowHelper.startUpload(
            upload = handle,
            onSuccess = UploadFileResultHandler(file, extra, vm, fileName, user, messageId),
            onFailure = MarkUploadFailedHandler(messageId)
        )
    }
}
