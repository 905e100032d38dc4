/*
 * Turns each conversation item a flow delivers into preview rows and publishes them on the view
 * model's UI state. The item's type picks both the preview layout, through
 * ConversationMessageUtils, and which of the view model's two counters is sent with the rows in
 * the emitted Success triple.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.home.util.ConversationMessageUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationItemCollector(
    private val vm: ConversationVM,
) : FlowCollector<ConversationItemDto> {
    override suspend fun emit(value: ConversationItemDto) {
        val conversation = value
        val tempList = mutableListOf<Any>()
        val senderIsSelf = ConversationMessageUtils.isSelfSender(conversation)
        // A null type falls back to TEXT, so an item without a type is previewed as text.
        val messageType =
            conversation.type?.let { type -> MessageType.Companion.valueOf(type) } ?: MessageType.TEXT
        ConversationMessageUtils.appendPreviewMessages(
            messageType,
            conversation,
            tempList,
            senderIsSelf
        )
        // This compares the raw type string, so a null type is treated as non-media and is paired
        // with otherCount.
        val isMediaType = when (conversation.type) {
            MessageType.VOICE.value,
            MessageType.FILE.value,
            MessageType.TRANSFER.value,
            MessageType.RED_PACKET_RANDOM.value,
            MessageType.RED_PACKET.value,
                -> true

            else -> false
        }
        val uiState = UiState.Success(
            Triple(
                if (isMediaType) this@ConversationItemCollector.vm.mediaCount else this@ConversationItemCollector.vm.otherCount,
                tempList,
                1
            )
        )
        vm.mutableUiState.emit(uiState)

    }
}
