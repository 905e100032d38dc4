/*
 * After a 500 ms pause, looks at the head of ChatEventProcessor.eventQueue without removing it
 * and, when its group key has both id and pubkey, subscribes to that group's gift wraps from the
 * key's createdAt; otherwise it only logs.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.GroupKey

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.delay

class BatchGroupMemberChangeTask(private val user: User) {

    suspend fun run() {
        delay(500)
        // Queue entries are cast unchecked to a string and GroupKey pair, and an empty queue gives
        // null.
        @Suppress("UNCHECKED_CAST")
        val peek = ChatEventProcessor.eventQueue.firstOrNull() as Pair<String, GroupKey>?
        val groupKey = peek?.second
        val groupId = groupKey?.id
        val pk = groupKey?.pubkey
        if (groupId != null && pk != null) {
            SyncCoordinator.subscribeGiftWraps(
                user,
                groupId,
                listOf(pk),
                groupKey!!.createdAt,
                DispatchableAction(peek!!, user, 0)
            )
        } else {
            L.i("batchMemberAddMemberEvent is empty")
        }
    }
}
