/*
 * Saves team text messages from each TeamMessagesInfo emission as local Conversation rows, and
 * asks FetchEventsFlow for more when the batch misses the head of teamMsgList. That list is only
 * read here and passed on, and metadata supplies the room id.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.TeamMessagesInfo
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo

class TeamMessagesCollector(
    private val teamMsgList: MutableList<ConversationItemDto>,
    private val metadata: ServerMetadata?
) : FlowCollector<TeamMessagesInfo> {
    override suspend fun emit(messages: TeamMessagesInfo) {
        // An empty batch ends the emission, with nothing stored or fetched.
        if (messages.messages.toMutableList().isEmpty()) return
        if (teamMsgList.isNotEmpty())
            // A batch whose first seq equals the list's first id is skipped whole, and the gap
            // fetch is skipped with it.
            if (teamMsgList.first().id== messages.messages.toMutableList().first().seq){
                return
            }
        // A missing room or a null deletedMsgAt gives 0, which turns the cutoff off.
        val deleteAt = ConversationRoomRepo.queryRoomSafely(metadata?.id ?: "")?.deletedMsgAt ?: 0L
        // Keeps only messages created after the cutoff: with deleteAt 100, a message with
        // createdAt 100 is dropped and one with 101 is kept.
        val filteredList =
            if (deleteAt > 0) messages.messages.toMutableList()
                .filter { item -> item.event.createdAt > deleteAt } else messages.messages.toMutableList()
        if (filteredList.isEmpty()) return
        if (deleteAt > 0 && teamMsgList.isEmpty()) {
            ConversationRoomRepo.updateRoomSearch(metadata?.id ?: "", true)
        }
        for (message in filteredList) {
            // Only TEXT_TEAM messages are saved, and a seq already stored as an id is skipped, so
            // repeated batches add no rows.
            if (message.event.messageType != MessageType.TEXT_TEAM.value) continue
            if (ConversationRepo.queryItemById(message.seq) != null) continue

            val conversation = Conversation()
            conversation.id = message.seq
            conversation.pubkey = messages.sessionId
            conversation.plaintext = message.event.content
            conversation.createdAt = message.event.createdAt
            conversation.kind = 90001
            conversation.type = MessageType.TEXT_TEAM.value
            conversation.chatId = messages.sessionId
            conversation.state = MessageSendState.SUCCESS.value
            conversation.insertedAt = System.currentTimeMillis()
            conversation.tags = "loop_message"
            ConversationRepo.saveInBackground(conversation)
            ConversationRoomRepo.updateMetadata(false, metadata?.id ?: "")
        }

        // No fetched message reaches the newest local one, so load the messages in between
        if (teamMsgList.isNotEmpty() && messages.messages.toMutableList().size==filteredList.size){
            val firstOrNull = messages.messages.toMutableList()
                .firstOrNull { it.seq == teamMsgList.first().id }
            if (firstOrNull==null && metadata!=null ){
                FetchEventsFlow.fetchEvents(
                    pubkey = metadata.id ?: "",
                    teamMsgList = teamMsgList,
                    minId = messages.messages.toMutableList().last().seq,
                    teamId = metadata
                )
            }
        }
    }
}
