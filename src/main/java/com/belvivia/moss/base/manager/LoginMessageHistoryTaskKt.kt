/*
 * Drives the one-time message history sync after login and keeps its state in preferences under a
 * single key. startTask launches the sync on AccountSwitchHolder.scope unless the stored state is
 * SUCCESS or a live PENDING. subscribeHistory and subscribeChunk then fetch filters through
 * RelayFilterScope, and each callback in subscribeChunk asks for the next chunk, so requests run
 * one at a time and stop once the scope is no longer active. updateState stores the state and
 * notifies stateCallback, and the in-memory isRunning flag lets getTaskState tell a live PENDING
 * from a stale one.
 */
@file:JvmName("LoginMessageHistoryTaskKt")

package com.belvivia.moss.base.manager

import app.repo.flow.RepoHolder
import com.belvivia.moss.base.model.GroupMessageFetch
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toHexString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import prefs.PreferenceStoreProvider
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter

/**
 * Receives the state name on every updateState call, including FAILED and intermediate states.
 */
var stateCallback: ((String) -> Unit)? = null

fun startTask(user: User) {
    val state = getTaskState()

    // A completed or still running history sync is never restarted.
    if (state == "SUCCESS" || state == "PENDING") {
        return
    }

    // The flag is cleared before launch, so getTaskState reads any PENDING stored before this
    // point as FAILED.
    isRunning = false

    // A cancelled scope is replaced, because subscribeHistory and subscribeChunk return at once on
    // an inactive scope.
    if (!AccountSwitchHolder.scope.isActive) {
        AccountSwitchHolder.scope = CoroutineScope(Dispatchers.IO)
    }

    AccountSwitchHolder.scope.launch { HttpSyncCoroutine(user)() }
}

/**
 * Returns the empty string when no state was ever stored.
 */
fun getTaskState(): String {
    var state = PreferenceStoreProvider.getInstance().getString(
        "login_message_history_task_state", ""
    )
    L.d("LoginMessageHistoryTask real state: $state")
    // A pending state left over from a task that is no longer running counts as failed
    if (!isRunning && state == "PENDING") {
        state = "FAILED"
    }
    L.d("LoginMessageHistoryTask state: $state")
    return state
}

/**
 * Every state is persisted and reported; SUCCESS is stored and reported on the repo dispatcher,
 * after the writes queued before it, and the home title then shows the sync as done.
 */
fun updateState(state: SubscribeStatus) {
    if (state == SubscribeStatus.SUCCESS) {
        RepoHolder.dispatcher.post {
            PreferenceStoreProvider.getInstance().putString("login_message_history_task_state", state.name)
            CoroutineEventBus.postSticky(HomeTitleStatus(SubscribeStatus.SUCCESS))
            stateCallback?.invoke(state.name)
        }
    } else {
        PreferenceStoreProvider.getInstance().putString(
            "login_message_history_task_state",
            state.name
        )
        stateCallback?.invoke(state.name)
    }
}

/**
 * The result does not depend on argument order, because the lexically smaller key always comes
 * first. For example, ("b", "a") and ("a", "b") both hash "ab", giving the same hex SHA-256.
 */
fun sortedPairHash(myPubkey: String, peerPubkey: String): String {
    val (smaller, larger) = if (myPubkey.compareTo(peerPubkey) > 0) {
        peerPubkey to myPubkey
    } else {
        myPubkey to peerPubkey
    }
    val combined = smaller + larger
    return Sha256Utils.digest(combined.toByteArray(Charsets.UTF_8)).toHexString()
}

/**
 * Group fetches queued for this channel take priority and hand every argument to their callback
 * for continuation. Otherwise the room filters are fetched in chunks of 40, so 95 filters become
 * chunks 0, 1 and 2 of sizes 40, 40 and 15. With neither, the sync is done.
 */
fun subscribeHistory(
    orderFetch: Map<Int, List<GroupMessageFetch>>,
    user: User, channel: Int, roomIds: ArrayList<Filter>
) {
    if (!AccountSwitchHolder.scope.isActive) return
    if (orderFetch.containsKey(channel)) {
        val fetches = orderFetch.getOrDefault(channel, emptyList<GroupMessageFetch>())
        val filters = fetches.map { it.filter }
        RelayFilterScope.launchFetch(
            filters, ClickHandler(1), GroupMessageFetchCallback(fetches, orderFetch, user, channel, roomIds), -1
        )
    } else if (roomIds.isNotEmpty()) {
        val groups = LinkedHashMap<Int, List<Filter>>()
        roomIds.chunked(40).forEachIndexed { index, list ->
            groups[index] = list
        }

        subscribeChunk(0, user, groups)
    } else {
        updateState(SubscribeStatus.SUCCESS)
    }
}
/**
 * An index absent from ids does nothing, not even a state update.
 */
fun subscribeChunk(
    index: Int, user: User, ids: LinkedHashMap<Int, List<Filter>>
) {
    if (!AccountSwitchHolder.scope.isActive) return
    if (ids.containsKey(index)) {
        val batch = ids.getOrDefault(index, emptyList<Filter>())
        RelayFilterScope.launchFetch(batch, ClickHandler(2), { result ->
            // Each chunk's events are handled before the next chunk is asked for; the last chunk
            // reports SUCCESS.
            if (AccountSwitchHolder.scope.isActive) {
                (result as List<Event>).forEach { ChatEventProcessor.handleEvent(user, it) }
                // Keys run from 0 to size minus 1 in order because they come from forEachIndexed,
                // so this index is the last chunk.
                if (index == ids.size - 1) {
                    updateState(SubscribeStatus.SUCCESS)
                } else {
                    subscribeChunk(index + 1, user, ids)
                }
            }
        }, -1)
    }
}
/**
 * A missing index or an empty list sends no fetch, and each fetched batch goes to
 * EventsBatchHandler together with the whole map and its index.
 */
fun subscribeBatch(
    map: Map<Int, List<Filter>>, user: User, index: Int, isRetry: Boolean
) {
    if (map.containsKey(index)) {
        val list = map.getOrDefault(index, emptyList()).toList()
        if (list.isNotEmpty()) {
            RelayFilterScope.launchFetch(list, ClickHandler(0), { EventsBatchHandler(list, index, map, isRetry, user)(it as List<Event>) }, -1)
        }
    }
}
/**
 * Lives only in memory and starts false, so a PENDING state stored by an earlier process reads as
 * FAILED.
 */
var isRunning = false
