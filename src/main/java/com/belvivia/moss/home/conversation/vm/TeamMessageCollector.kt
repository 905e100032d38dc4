/*
 * Collects team-message batches for a session, optionally marking the room read and recording a
 * show event for a new top seq. It then either re-emits the current items or narrows the batch to
 * unseen messages. Narrowing drops messages not newer than the view model's minCreatedAt and any
 * whose seq already appears as an item id. The survivors become the view model's new team
 * messages, and the text ones are saved as conversation rows. Whenever nothing remains, an empty
 * list is emitted with the given limit.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.TeamMessage
import com.belvivia.moss.sdk.model.res.TeamMessagesInfo
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.CountlyUtils
import activitytracker.AppConfig
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import prefs.PreferenceStoreProvider

private class TeamMessageCollector<T : TeamMessagesInfo>(
    private val markRead: Boolean,
    private val sessionId: String,
    private val existingItems: MutableList<ConversationItemDto>?,
    private val viewModel: TeamVM,
    private val limit: Int
) : kotlinx.coroutines.flow.FlowCollector<T> {

    override suspend fun emit(info: T) {
        var messages: List<TeamMessage> = info.messages.toMutableList()

        if (markRead) {
            // This runs before the empty check, so the room is marked read even for an empty
            // batch.
            ConversationRoomRepo.updateRoomStatus(AppConfig.getContext(), sessionId, true)
            // The first message is treated as newest; its seq is recorded only when it exceeds the
            // stored high-water mark, so the show event fires once per new seq. A non-numeric seq
            // reads as 0 and never passes.
            if (messages.isNotEmpty() &&
                (messages.first().seq.toIntOrNull() ?: 0) > PreferenceStoreProvider.get().prefs.getInt("latest_team_message", 0)
            ) {
                PreferenceStoreProvider.get().prefs.putInt("latest_team_message", messages.first().seq.toIntOrNull() ?: 0)
                CountlyUtils.recordEvent(
                    "latest_team_message_show",
                    mapOf(Pair(messages.first().seq, UserProfileManager.getCurrentUser()?.pubkey))
                )
            }
        }

        // An empty batch ends here with an empty emission, whatever the existing items are.
        if (messages.isEmpty()) {
            viewModel.emitItems(mutableListOf(), limit, null)
            return
        }

        // Item ids are compared with seqs, the same value written to Conversation.id below; a
        // match on the first entries means the list is already current.
        if (existingItems != null && existingItems.isNotEmpty() &&
            existingItems.first().id == messages.first().seq
        ) {
            // The newest message is already listed; only a plain refresh re-emits the current items
            if (!markRead) {
                // With markRead set, this path emits nothing.
                viewModel.emitItems(existingItems.toMutableList(), limit, null)
            }
        } else {
            // A null minCreatedAt reads as 0 and disables the time filter; with 1000, a message
            // created at 1000 is dropped and one created at 1001 is kept.
            val lastSeenTimestamp = viewModel.minCreatedAt ?: 0L
            if (lastSeenTimestamp > 0) {
                messages = messages.filter { it.event.createdAt > lastSeenTimestamp }
            }
            if (messages.isEmpty()) {
                viewModel.emitItems(mutableListOf(), limit, null)
                return
            }
            if (existingItems != null && existingItems.isNotEmpty()) {
                // Duplicates are checked against every existing item, not just the first.
                val existingSeqs = existingItems.map { it.id }
                messages = messages.filter { !existingSeqs.contains(it.seq) }
            }
            if (messages.isEmpty()) {
                viewModel.emitItems(mutableListOf(), limit, null)
                return
            }
            // This holds messages of every type; only text ones are persisted below.
            viewModel.newTeamMessages = messages.toMutableList()
            for (msg in messages) {
                if (msg.event.messageType == MessageType.TEXT_TEAM.value) {
                    val dbConversation =
                        Conversation().apply {
                            id = msg.seq
                            pubkey = info.sessionId
                            plaintext = msg.event.content
                            createdAt = msg.event.createdAt
                            kind = 90001
                            type = MessageType.TEXT_TEAM.value
                            chatId = info.sessionId
                            state = MessageSendState.SUCCESS.value
                            // insertedAt comes from the local clock in milliseconds, while
                            // createdAt comes from the event.
                            insertedAt = System.currentTimeMillis()
                        }
                    // Each save is started without awaiting it, and this path calls emitItems for
                    // none of the new messages.
                    ConversationRepo.saveInBackground(dbConversation)
                }
            }
        }
    }
}
