/*
 * Handles a finished upload. When the response carries a non-empty file URL, it caches the local
 * file path under that URL and sets extra.fileName. It then resends the stored message as a FILE
 * message whose content is the URL. An empty or null URL leaves everything unchanged.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import java.io.File
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationTask

internal class UploadFileResultHandler(
    private val file: File?,
    private val extra: MessageExtra,
    private val vm: ConversationVM,
    private val fileName: String,
    private val user: User,
    private val messageId: String,
) : suspend (UploadStage.UploadResult) -> Unit
{
    override suspend fun invoke(it: UploadStage.UploadResult)
    {
        val fileUrl = it.response.fileUrl
        if (!fileUrl.isNullOrEmpty()) {
            // Maps the remote URL to the local file path so later lookups by URL can find it; this
            // is skipped when file is null.
            file?.absolutePath?.let { path ->
                ContentCache.put(fileUrl, path)
            }

            // 加密 fileName
            extra.fileName = if (vm.isPlainText()) {
                // Plain-text conversations keep the name as it is.
                fileName
            } else {
                // Other conversations encrypt the name with Nip04, using the user's secret key and
                // the conversation's pubkey.
                Nip04.encrypt(fileName, user.secretKey, vm.pubkey)
            }

            // 取原消息
            val conversationRepo = ConversationRepo.instance

            // Looks up the stored message by messageId; when nothing is found, no resend happens.
            val message: Conversation? = BaseRepo.runSafely(
                ConversationTask(
                    conversationRepo,
                    vm.pubkey,
                    messageId,
                    1
                )
            )

            // 重发消息
            if (message != null) {
                // Resends under the same messageId, with the uploaded URL as content and the
                // updated extra.
                vm.sendMessage(
                    content = fileUrl,
                    type = MessageType.FILE,
                    extra = extra,
                    null,
                    messageId = messageId
                )
            }
        }
    }
}
