package com.belvivia.moss.base.manager

import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import kotlinx.coroutines.isActive

/**
 * Processes a batch of received DM events for one subscription.
 *
 * The handler:
 * 1. Stops if [AccountSwitchHolder.scope] is no longer active.
 * 2. Groups events by chat pair; handles at most 20 events per pair.
 * 3. Builds a room-transfer filter per pair from its newest [Event.createdAt] and starts the fetch.
 * 4. Reports SUCCESS after the last subscription and goes on with the next index via [subscribeBatch].
 *
 * @param filters filters of this subscription, used to seed every chat pair
 * @param index current position in [subscriptions]
 * @param subscriptions ordered subscriptions being processed
 * @param finished when true, no SUCCESS status is reported
 * @param user current login session
 */
class EventsBatchHandler(
    private val filters: List<Filter>,
    private val index: Int,
    private val subscriptions: Map<Int, List<Filter>>,
    private val finished: Boolean,
    private val user: User
) : (List<Event>) -> Unit {
    override fun invoke(events: List<Event>) {
        // Bail out if the scope was cancelled.
        if (!AccountSwitchHolder.scope.isActive) return
        // Timestamps are written in this order, so each pair ends with the createdAt of its last
        // event.
        val sortedEvents = events.sortedWith(EventCreatedAtComparator())
        val latestTimeMap = mutableMapOf<String, Long>()
        val eventsByPairHash = mutableMapOf<String, MutableList<Event>>()
        val filterList = mutableListOf<Filter>()

        // Pre-seed the latest-time map with zero for every filter pair so that
        // each pair gets a filter even if no events arrive for it.
        filters.forEach { filter ->
            val author = filter.authors?.firstOrNull() ?: ""
            val tagPubkey = filter.p?.firstOrNull() ?: ""
            val pairHash = sortedPairHash(author, tagPubkey)
            // Zero means pairs without events get a room-transfer filter that starts from time 0.
            latestTimeMap[pairHash] = 0L
        }

        sortedEvents.forEach { event ->
            val tagPubkey = event.tagPubkey
            val pairHash = sortedPairHash(event.pubkey, tagPubkey)
            // Updated for every event, including those past the 20 limit, so the time still
            // follows the whole batch.
            latestTimeMap[pairHash] = event.createdAt
            val pairEvents = eventsByPairHash.getOrPut(pairHash) { mutableListOf() }
            // Caps handling at 20 events per pair; the rest only move the timestamp forward.
            if (pairEvents.size < 20) {
                pairEvents.add(event)
            }
        }

        eventsByPairHash.forEach { (_, pairEvents) ->
            pairEvents.forEach { event ->
                ChatEventProcessor.handleDirectMessage(event, user, true)
            }
        }
        // One filter per pair, including seeded pairs that received no events.
        latestTimeMap.forEach { (pubkey, createdAt) ->
            filterList.add(
                Filter.createRoomTransferMsg(pubkey, createdAt, null, null)
            )
        }

        RelayFilterScope.launchFetch(filterList.toList(), ClickHandler(1), GroupSyncCallback(user, 3), -1)

        // SUCCESS is reported once, only for the last subscription and only if finished is false.
        if (index == subscriptions.size - 1 && !finished){
            updateState(SubscribeStatus.SUCCESS)
        }
        // Always moves on with the next index, even after the last one; subscribeBatch gets index
        // equal to size then.
        subscribeBatch(subscriptions, user, index + 1, finished)
    }
}
