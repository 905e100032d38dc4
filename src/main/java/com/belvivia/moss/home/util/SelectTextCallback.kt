package com.belvivia.moss.home.util

import android.view.View
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.toolkit.text.selecttext.SelectTextHelper
import kotlin.jvm.internal.Ref
import kotlin.x1_2
import popup.MessagePopup

class SelectTextCallback(
    val holder: Ref.ObjectRef<String>,
    val state: x1_2,
    private val item: ConversationItemDto,
    private val fragment: ConversationFragment,
    private val items: ArrayList<Any?>,
    private val anchor: View,
    private val popup: MessagePopup,
    private val selectionRef: x1_2
) : SelectTextHelper.OnSelectListener {
    /**
     * Paragraphs are split on blank lines; for example "a\n\nb" gives two entries.
     */
    override fun onSelected(text: String) {
        val textArray = text.split("\n\n")
        val textList = textArray.toMutableList()
        // Only a selection that differs from the held text rebuilds the item.
        if (holder.element != text){
            item.fullTextList = textList
            val images = item.extra?.let {
                MoshiUtil.moshiBuild.adapter<MessageExtra>(SelectedTextExtraToken().type).fromJson(it)
            }?.images
            // The paragraph count lets the fragment match images to the split text.
            fragment.imagesConverter(item, textList.size, images)
            // A new item with valueVersion raised by one makes the adapter treat the row as
            // changed.
            val updatedItem = item.run {
                ConversationItemDto(
                    id = id, type = type, messageId = messageId, role = role,
                    plaintext = plaintext, extra = extra, isRead = isRead, burnAt = burnAt,
                    burnTtl = burnTtl, valueVersion = valueVersion + 1, isLoading = isLoading,
                    showReadReceipt = showReadReceipt, readReceiptDetail = readReceiptDetail,
                    delay = delay, error = error, read = read, unread = unread,
                    copyPlaintext = plaintext, fullTextList = item.fullTextList, fullTextImages = item.fullTextImages,
                    showDateLine = showDateLine, dateLineText = dateLineText,
                    readReceiptLoading = readReceiptLoading, readReceiptError = readReceiptError,
                    readReceiptSqlFailed = readReceiptSqlFailed, repost = repost,
                    quotePhoto = quotePhoto, quotePlaintext = quotePlaintext,
                    quoteMessageId = quoteMessageId, quoteMessageSender = quoteMessageSender,
                    quoteMessageType = quoteMessageType, mentionText = mentionText,
                    mention = mention, mentions = mentions
                )
            }
            val index = items.indexOfFirst { (it as? ConversationItemDto)?.id == item.id }
            // If the item is no longer in the list, only the selection is torn down.
            if (index >= 0) {
                items[index] = updatedItem
                fragment.conversationAdapter?.notifyItemChanged(index)
            }
            state.value = 0
        }
        popup.dismiss()
        // The select helper is destroyed and cleared so a later selection starts fresh.
        selectionRef.value?.destroy()
        selectionRef.value = null
        state.value = 0
    }
}
