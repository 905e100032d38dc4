/*
 * Loads the direct message history with one peer over a time window and replays it into the chat
 * event processors. onTransfer requests messages in both directions and routes errors and results
 * to callbacks. processHistory keeps the newest 100 events and dispatches each one by kind. For
 * transfers that are still pending, it fetches their state in a follow-up request.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.nostr.model.TransferStatus

class DirectMessageHistoryLoader : RoomTransferCallbackHolder {

    override fun onTransfer(
        pubkey: String,
        oldestSeen: Long,
        newestSeen: Long,
        task: (() -> Unit)
    ) {
        // Without a current user nothing is fetched, and this method does not run task.
        val user = UserManager.getCurrentUser() ?: return
        // Two filters, one for each direction (current user to peer and peer to current user),
        // each limited to 100 and bounded by oldestSeen and newestSeen.
        RelayFilterScope.launchFetch(
            listOf(
                Filter.createSingleDirectMessageFilter(user.pubkey, pubkey, 100, oldestSeen, newestSeen),
                Filter.createSingleDirectMessageFilter(pubkey, user.pubkey, 100, oldestSeen, newestSeen)
            ).toTypedArray().toList(),
            { UiErrorCallback(task).invoke(it as UiError) },
            { RoomTransferSyncTask(this, user, pubkey, oldestSeen, newestSeen, task).invoke(it as List<Event>) },
            -1
        )
    }

    companion object{
        @JvmStatic
        fun processHistory(
            user: User,
            events: List<Event>
        ): List<Event> {
            // 限制100条
            val needTransState = mutableListOf<String>()
            // Sorting newest first makes take(100) keep the 100 latest events. With 150 events,
            // the 50 oldest are neither processed nor returned.
            val latest = events.sortedWith(CreatedAtComparator<Event>())
                .take(100)
            for (event in latest) {
                when (event.kind) {
                    104 -> {
                        ChatEventProcessor.handleCallEvent(user, event, true)
                    }

                    106 -> {
                        val message = ChatEventProcessor.handleTransfer(user, event, true)
                        // Only transfers still pending that carry a non-null tagI are collected
                        // for the state query.
                        if (message != null && message.status == TransferStatus.PENDING.value) {
                            event.tagI?.let {needTransState.add(it)}
                        }
                    }

                    4, 1404 -> {
                        ChatEventProcessor.handleDirectMessage(event, user, false, true)
                    }
                }
            }
            if (needTransState.isNotEmpty()) {
                RelayFilterScope.launchFetch(
                    listOf(Filter.createDMHistoryTransferStateMsg(needTransState)),
                    {},
                    GroupSyncCallback(user, 1),
                    -1
                )
            }
            return latest
        }
    }
}
