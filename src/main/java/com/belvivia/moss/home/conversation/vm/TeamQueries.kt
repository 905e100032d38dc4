/*
 * Extensions for the team room: queryItems maps one page from the event API into conversation
 * items sorted oldest first by createdAt, bind ties a stored-message listener to a lifecycle, and
 * queryRoom looks up one stored room.
 */
package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.LifecycleOwner
import app.conversation.listener.ConversationListener
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.base.data.EventApi
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.base.observer.bindSubscription
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A page of at most [limit] messages of the team room [roomId], as the backend keeps them:
 * after the message seq [cursorId] when given, in [order] when given (the backend's own otherwise).
 * Messages the backend marks deleted come with their deletedAt.
 */
fun ConversationRepo.Companion.queryItems(limit: Int, roomId: String, cursorId: String?, order: String?): Flow<List<ConversationItemDto>> =
    EventApi.queryEvents(limit, roomId, cursorId, order).map { info ->
        info.messages.map { message ->
            ConversationItemDto().apply {
                // The message seq becomes the item id, and the session id fills both pubkey and
                // chatId.
                id = message.seq
                pubkey = info.sessionId
                chatId = info.sessionId
                plaintext = message.event.content
                createdAt = message.event.createdAt
                type = message.event.messageType
                // Every fetched message is marked as sent successfully, since it already sits on
                // the backend.
                state = MessageSendState.SUCCESS.value
                // insertedAt is the time the backend received the message, not the event's own
                // createdAt.
                insertedAt = message.receivedAt
                deletedAt = message.deletedAt
            }
        }.sortedBy { it.createdAt }
    }

/**
 * Calls [onEvent] for each stored message of type [messageType] (an EventKeys key) while [owner]
 * lives.
 */
fun SubscriptionBinder.bind(owner: LifecycleOwner, messageType: Int, onEvent: () -> Unit) {
    bindSubscription(owner, ConversationRepo.instance, object : ConversationListener {
        override fun onInsert(data: Conversation) {
            // Only inserts of the matching type trigger onEvent. onEvent receives no data, so the
            // caller has to query again to see what changed.
            if (data.type == messageType) onEvent()
        }

        // Other conversation notifications are ignored.
        override fun notifyConversation(conversation: Conversation?, extra: String) {}
    })
}

/** The stored room [roomId], or null when there is none (or no id). */
fun ConversationRoomRepo.Companion.queryRoom(roomId: String?): ConversationRoom? =
    roomId?.let { instance.queryRoomSafely(it) }
