/*
 * Handles a recall event by decoding the cached content of the recalled message from its id and
 * putting it back into the input; when decoding yields nothing, an expiry toast is shown. A cached
 * quote is looked up in the repository and shown again only while that message is neither recalled
 * nor deleted, and cached mentions are added to the fragment's mention list.
 */
package com.belvivia.moss.home.conversation

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.home.model.RecallConversationMessage
import com.belvivia.moss.home.util.RecallMessageCodec
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ConversationRepo

class RecallMessageCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: ConversationFragment,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Restore the recalled message's text, quote and mentions into the input for editing
        RecallMessageCodec.decode((value as RecallConversationMessage).conversation.id)?.let { cache ->
            fragment.binding.inputEdit.append(cache.content)
            if (!cache.quoteId.isNullOrEmpty()) {
                // A failed query is logged, reported, and toasted when AppConfig.debug is set,
                // then treated as no quote instead of being thrown.
                val quoted: ConversationItemDto? = try {
                    ConversationRepo.queryItemWithSender(cache.quoteId.orEmpty())
                } catch (e: Throwable) {
                    L.e(e)
                    CountlyUtils.recordHandledException(e)
                    if (AppConfig.debug) {
                        com.hjq.toast.Toaster.show("DBException: ${e.message}")
                    }
                    null
                }
                quoted?.let { messageDto ->
                    val quoteExists = messageDto.type != MessageType.RECALL.value && messageDto.deletedAt == null
                    if (quoteExists) {
                        fragment.showQuote2(cache.quoteId, messageDto)
                    }
                }
            }
            cache.mentions?.let { cached ->
                if (cached.isNotEmpty()) {
                    // Mentions are appended, not replaced, so any already in the list stay.
                    fragment.mentions.addAll(cached)
                }
            }
        } ?: com.hjq.toast.Toaster.show(getStr(R.string.message_recall_edit_expired))
    }
}
