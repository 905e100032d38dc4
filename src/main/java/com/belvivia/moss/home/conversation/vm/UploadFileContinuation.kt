/*
 * Finishes a file upload. It takes the uploaded URL, adds the cover to the message extra and
 * caches the local file under the URL. It then sends a file message only if the conversation task
 * finds the chat.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.nip.Nip04
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import app.repo.flow.BaseRepo
import repo.ConversationRepo
import app.repo.flow.ConversationTask
import java.io.File

internal suspend fun ConversationVM.handleUploadResult(
    result: UploadStage.UploadResult,
    file: File,
    chatId: String,
    extra: MessageExtra,
    account: User,
    messageType: MessageType,
) {
    val fileInfo = result.response

    // A response without a fileUrl ends the call with no caching and no message.
    fileInfo.fileUrl?.let { fileUrl ->
        var coverUrl = fileInfo.cover
        if (coverUrl != null) {
            // Outside plain chats, the cover URL is encrypted with Nip04 using the account's
            // secret key and the peer's pubkey before being stored.
            if (!isPlainChat) {
                coverUrl = Nip04.encrypt(coverUrl, account.getSecretKey(), pubkey)
            }
            extra.cover = coverUrl
        }
        ContentCache.store(fileUrl, file.absolutePath)
        // A null result from runSafely means the chat was not found, so nothing is sent.
        val isInRelay = BaseRepo.runSafely(ConversationTask(ConversationRepo.instance, pubkey, chatId, 1)) != null
        if (isInRelay) sendFileMessage(fileUrl, messageType, extra, null, chatId)
    }
}
