/*
 * Handles a room transfer by fetching that room's group messages from the relays for a time
 * window. onTransfer looks up the room's group keys, collects their pubkeys and, when a current
 * user exists, passes them to subscribeGroupFilters with 100 as subSingleSince.
 * subscribeGroupFilters builds two filters and hands them to RelayFilterScope.launchFetch. Fetched
 * events go to a RoomTransferSyncTask, which receives the same window, pubkeys, continuation and
 * this subscriber. With no keys or no pubkeys, the continuation runs at once and nothing is
 * fetched.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.GroupKey
import app.repo.flow.GroupKeyQuery
import app.repo.flow.BaseRepo
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Filter
import app.repo.flow.GroupKeyRepo

/**
 * Fetches the group messages of a room from the relays.
 */
class GroupFilterSubscriber : RoomTransferCallbackHolder {

    override fun onTransfer(
        roomId: String,
        receivedSince: Long,
        start: Long,
        continuation: (() -> Unit),
    ) {
        @Suppress("UNCHECKED_CAST")
        val groupKeys = BaseRepo.runSafely(GroupKeyQuery(GroupKeyRepo.instance, roomId, 8)) as List<GroupKey>?
        if (groupKeys.isNullOrEmpty()) {
            continuation.invoke()
            return
        }
        // Keys without a pubkey are dropped, so pks can be empty. subscribeGroupFilters then only
        // runs the continuation.
        val pks = groupKeys.mapNotNull { it.pubkey }
        val currentUser = UserManager.getCurrentUser()
        currentUser?.let {
            subscribeGroupFilters(it, roomId, pks, receivedSince, start, 100, continuation)
        }
    }

    fun subscribeGroupFilters(
        currentUser: User,
        roomId: String,
        pks: List<String>,
        receivedSince: Long,
        now: Long,
        subSingleSince: Int?,
        continuation: () -> Unit,
    ) {
        if (pks.isNotEmpty()) {
            // The first filter targets the current user's pubkey. It is limited to tag kinds 3042,
            // 3048 and 3049, this room id and the group pubkeys, within receivedSince to now.
            val filter = Filter.createGiftWarpFilter(
                currentUser.pubkey,
                listOf("3042", "3048", "3049"),
                receivedSince,
                now,
                listOf(roomId),
                pks,
                subSingleSince,
            )
            // The second filter asks for group server messages from the same pubkeys in the same
            // window.
            val filter2 = Filter.createGroupServerMsg(pks, receivedSince, now)
            RelayFilterScope.launchFetch(
                listOf(filter, filter2),
                { continuation() },
                {
                    // The fetch result is cast to a list of events and handed to the task, along
                    // with everything it needs to continue the sync.
                    RoomTransferSyncTask(
                        subSingleSince,
                        this,
                        currentUser,
                        pks,
                        receivedSince,
                        now,
                        continuation,
                    ).invoke(it as List<Event>)
                },
                -1,
            )
        } else {
            continuation.invoke()
        }
    }
}
