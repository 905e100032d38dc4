/*
 * Collects team message batches from a flow, stores unseen team text messages as local
 * conversations and notifies for them. It can also ask SubscriptionManager for more events. Each
 * emitted value is treated as a TeamMessagesInfo. A batch is processed only when it is non-empty
 * and its first seq differs from the first known item's id. Messages not newer than the room's
 * deletedMsgAt are dropped. For each stored message, a metadata update is dispatched, and a
 * notification follows if the room is unmuted. Afterwards, when nothing was filtered out and the
 * first known item is absent from the batch, events are fetched starting from the batch's last
 * seq.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.firebase.NotificationManager2
import com.belvivia.moss.base.firebase.model.NotificationData
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.TeamMessagesInfo
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.MetadataUpdateTask
import app.repo.flow.RepoHolder

internal class TeamMessageCollector<T>(
    private val conversationItems: List<ConversationItemDto>,
    private val roomId: String,
    private val serverMetadata: ServerMetadata,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any other value type.
        val messagesInfo = value as TeamMessagesInfo
        val list = messagesInfo.messages
        // For example, if the first known item has id A and the batch starts with seq A, the whole
        // batch is ignored.
        if (list.isNotEmpty() && (conversationItems.isEmpty() || conversationItems.first().id != list.first().seq)) {
            val conversationRoom = ConversationRoomRepo.instance.queryRoomSafely(roomId)
            // A missing room or a missing cutoff gives 0, which means no filtering.
            val deletedMsgAt = conversationRoom?.deletedMsgAt ?: 0L
            val filteredMessages = if (deletedMsgAt > 0) {
                // The comparison is strict, so a message created exactly at deletedMsgAt is
                // dropped too.
                list.filter { it.event.createdAt > deletedMsgAt }
            } else {
                list
            }
            if (filteredMessages.isEmpty()) return
            // Flags the room's search state only when a deletion cutoff exists and no items are
            // known yet.
            if (deletedMsgAt > 0 && conversationItems.isEmpty()) {
                ConversationRoomRepo.instance.updateRoomSearch(roomId, true)
            }
            filteredMessages.forEach { msg ->
                if (msg.event.messageType == MessageType.TEXT_TEAM.value) {
                    // Only a null lookup result leads to a save, so a seq already stored is
                    // neither saved nor notified again.
                    BaseRepo.runSafely { ConversationRepo.instance.findById(msg.seq) } ?: run {
                        val conversation = Conversation().apply {
                            id = msg.seq
                            pubkey = messagesInfo.sessionId
                            plaintext = msg.event.content
                            createdAt = msg.event.createdAt
                            kind = 90001
                            type = MessageType.TEXT_TEAM.value
                            chatId = messagesInfo.sessionId
                            state =
                                MessageSendState.SUCCESS.value
                            // Records the local insertion time in milliseconds.
                            insertedAt = System.currentTimeMillis()
                            tags = "loop_message"
                        }
                        ConversationRepo.instance.saveInBackground(conversation)
                        // A room metadata update is dispatched after each saved message, not once
                        // per batch.
                        RepoHolder.dispatcher.dispatch(
                            MetadataUpdateTask(
                                updateConversation = false,
                                roomId = roomId,
                                repo = ConversationRoomRepo.instance,
                            )
                        )
                        // A null room or a null isMute suppresses the notification.
                        if (conversationRoom?.isMute == false) {
                            val data = NotificationData(
                                type = msg.event.messageType,
                                roomType = ConversationRoomType.TEAM.value,
                                pubkey = messagesInfo.sessionId,
                                roomName = msg.event.title ?: serverMetadata.name ?: "",
                                content = msg.event.content,
                                eventId = msg.seq,
                                messageExtra = null,
                                groupName = null,
                                mentions = null,
                                toPubkey = null,
                                fromPubkey = null,
                            )
                            // Nothing is delivered when no listener is set.
                            NotificationManager2.dataListener?.onNotification(data)
                        }
                    }
                }
            }
            if (conversationItems.isNotEmpty()) {
                // True only when the deletion cutoff removed no message from the batch.
                val allSame = list.size == filteredMessages.size
                if (allSame) {
                    // Searches the whole batch for the first known id. For example, with known
                    // first id 10 and batch seqs 15, 14, 13, no match is found, and fetching
                    // continues from 13, the batch's last seq.
                    val ids = list.find { it.seq == conversationItems.first().id }
                    if (ids == null) {
                        val lastSeq = list.last().seq
                        // The fetch passes the current items and server metadata together with the
                        // last seq of the unfiltered batch.
                        SubscriptionManager.fetchEvents(roomId, conversationItems, serverMetadata, lastSeq)
                    }
                }
            }
        }
    }
}
