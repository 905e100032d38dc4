package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.delay

class BatchGroupMemberChangeTask(private val user: User) {

    /**
     * Waits 500 ms first so that queued member changes can pile up, then handles only the head of
     * the queue.
     */
    suspend fun run() {
        delay(500)
        val peek = ChatEventProcessor.eventQueue.firstOrNull()
        val groupKey = peek?.second
        val groupId = groupKey?.id
        val pk = groupKey?.pubkey
        // Both id and pubkey must exist; otherwise nothing is subscribed and the empty case is
        // only logged.
        if (groupId != null && pk != null) {
            SyncCoordinator.subscribeGiftWraps(
                user,
                groupId,
                listOf(pk),
                groupKey!!.createdAt,
                ErrorCatchContinuation(peek!!, user, 0)
            )
        } else {
            L.i("batchMemberAddMemberEvent is empty")
        }
    }
}
