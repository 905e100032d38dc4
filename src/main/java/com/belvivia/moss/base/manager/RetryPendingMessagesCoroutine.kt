package com.belvivia.moss.base.manager

import androidx.camera.core.impl.utils.t_2
import androidx.compose.runtime.tooling.j_2
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.repo.SuspendRunner
import app.repo.flow.ConversationRepo
import repo.DbMutationTask
import repo.RepoExecutor
import unnamed.FetchCallback

/**
 * Re-fetches the events of pending direct and group messages from the relays,
 * then hands a task to the repository executor.
 */
internal suspend fun retryConversationPendingMessages() {
    // Each awaited query may yield null; a null list skips only its own branch, so the executor
    // task at the end still runs.
    val dmSending = SuspendRunner.awaitTask(
        j_2(16)
    ) as List<Conversation>?
    if (dmSending != null) {
        val ids = dmSending.mapNotNull { it.id }
        if (ids.isNotEmpty()) {
            // Relays are asked only when at least one id exists, since an empty id filter would be
            // sent otherwise.
            RelayFilterScope.launchFetch(
                listOf(Filter.createEventIds(ids)),
                FetchCallback(25),
                SubscribeEventClick(7),
                -1,
            )
        }
    }
    val groupSending = SuspendRunner.awaitTask(
        j_2(17)
    ) as List<Conversation>?
    if (groupSending != null) {
        val tagIds = groupSending.mapNotNull { it.id }
        if (tagIds.isNotEmpty()) {
            // Group conversations carry no event id of their own; their gift-wrapper ids come from
            // the extension rows looked up by tag id.
            val extensions = SuspendRunner.awaitTask(
                DbQueryymTask(0, tagIds)
            ) as List<GroupMessageExtension>?
            if (extensions != null) {
                val eventIds = extensions.mapNotNull { it.giftWrapperId }
                // Extensions without a gift-wrapper id are dropped, and no fetch starts when none
                // remain.
                if (eventIds.isNotEmpty()) {
                    RelayFilterScope.launchFetch(
                        listOf(Filter.createEventIds(eventIds)),
                        FetchCallback(25),
                        t_2(extensions, 11),
                        -1,
                    )
                }
            }
        }
    }
    // Runs on every path, including when both queries returned nothing.
    RepoExecutor.dispatch(DbMutationTask(ConversationRepo, 4))
}
