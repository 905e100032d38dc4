/*
 * Retries two kinds of pending messages in turn. For direct messages, the ids of the conversations
 * from query 6 are fetched as event ids. For group messages, the ids from query 7 are rumor ids,
 * which are mapped to gift wrapper ids through GroupMessageExtension rows before fetching.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBGroupMessageExtension
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.repo.SuspendRunner
import app.repo.flow.ConversationQuery
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder

/**
 * Re-fetches the events of pending direct and group messages from the relays,
 * then hands a task to the repository executor.
 */
internal suspend fun retryConversationPendingMessages() {
    val dmSending = SuspendRunner.awaitTask(
        ConversationQuery(ConversationRepo.instance, 6)
    ) as List<Conversation>?
    if (dmSending != null) {
        // Conversations without an id are dropped, and an empty list sends no fetch.
        val ids = dmSending.mapNotNull { it.id }
        if (ids.isNotEmpty()) {
            RelayFilterScope.launchFetch(
                listOf(Filter.createEventIds(ids)),
                { _ -> },
                ClickHandler(7),
                -1,
            )
        }
    }
    val groupSending = SuspendRunner.awaitTask(
        ConversationQuery(ConversationRepo.instance, 7)
    ) as List<Conversation>?
    if (groupSending != null) {
        val tagIds = groupSending.mapNotNull { it.id }
        if (tagIds.isNotEmpty()) {
            // Reads, through SuspendRunner, the extension rows whose rumorId is one of these ids;
            // those rows hold each message's gift wrapper id.
            val extensions = SuspendRunner.awaitTask(
                {
                    DatabaseManager.getDatabase().getAllObjects(
                        DBGroupMessageExtension.allFields(),
                        GroupMessageExtension.TABLE_NAME,
                        DBGroupMessageExtension.rumorId.`in`(tagIds)
                    )
                }
            ) as List<GroupMessageExtension>?
            if (extensions != null) {
                val eventIds = extensions.mapNotNull { it.giftWrapperId }
                if (eventIds.isNotEmpty()) {
                    RelayFilterScope.launchFetch(
                        listOf(Filter.createEventIds(eventIds)),
                        { _ -> },
                        { result ->
                            // Rows whose gift wrap came back are marked SUCCESS; the rest of the
                            // pending group messages are then marked FAILED.
                            for (event in result as List<Event>) {
                                // Each returned event is matched to the first extension with the
                                // same gift wrapper id. No match, or a null rumorId, updates
                                // nothing.
                                extensions.firstOrNull { it.giftWrapperId == event.id }?.rumorId?.let { id ->
                                    RepoHolder.dispatcher.execute { ConversationRepo.instance.updateState(id, MessageSendState.SUCCESS) }
                                }
                            }
                            RepoHolder.dispatcher.execute(ConversationQuery(ConversationRepo.instance, 5))
                        },
                        -1,
                    )
                }
            }
        }
    }
    // Dispatched on every path, including when both queries return null or nothing was fetched.
    RepoHolder.dispatcher.dispatch(ConversationQuery(ConversationRepo.instance, 4))
}
