/*
 * Collects Nostr subscription filters into a pending map keyed by relay and subscription id, then
 * sends them in batches. Each submit or subscribe method builds one or more filters through Filter
 * factories, pairs every given relay with a subscription id, adds the filters under those keys
 * while holding the map's lock, and returns the pairs so the caller can track them. processNow
 * snapshots the map under the same lock, empties it, and makes one NostrClient.subscribe call per
 * key with all filters gathered for it. A coroutine on the IO dispatcher runs processNow once at
 * construction, and once that job completes the next processNow call launches another.
 */
package com.belvivia.moss.sdk.nostr.data.subscriber.impl

import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.subscriber.ISubscriptionQueue
import com.belvivia.moss.sdk.nostr.data.utils.addOrCreate
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.sdk.util.toJson
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionQueue : ISubscriptionQueue {
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Set to true when the background job completes, normally or by failure; processNow flips it
     * back with compareAndSet so only one caller relaunches the job.
     */
    private val jobTerminated = AtomicBoolean(false)
    private val lastProcessTime = AtomicLong(0L)

    // Queue to hold pending subscriptions for multiple filters
    private val queue = mutableMapOf<Pair<String, String>, MutableSet<Filter>>()

    init {
        startProcessingJob()
    }

    // Start the job that processes the queue
    private fun startProcessingJob() {
        L.i("Start job")
        this.scope.launch {
            processNow()
        }.invokeOnCompletion {
            L.i("Processing job completed", it)
            this.jobTerminated.set(true)
        }
    }

    override fun batchFilters(filters: Set<Filter>, relays: Collection<String>?, subId: String?): List<Pair<String, String>>? {
        // A null or empty subId both get a fresh random UUID here, whereas the submit methods
        // below replace only null, so an empty subId passed to them is used as is.
        val id = if (subId.isNullOrEmpty()) UUID.randomUUID().toString() else subId
        // All relays share one id, so relays r1 and r2 with no subId yield keys (r1, u) and (r2,
        // u) for one random u; a null relays collection makes reqRelays null.
        val reqRelays = relays?.map {
            Pair(it, id)
        }

        queue.syncedAddOrCreate(reqRelays, filters)
        return reqRelays
    }


    // Method to process the queue immediately
    override fun processNow() {
        // If the job has been terminated, restart it
        if (this.jobTerminated.compareAndSet(true, false)) {
            startProcessingJob()
        }

        // Copying and clearing under the lock that every add also takes means a concurrently added
        // filter lands in this snapshot or the next, never in neither; the subscribe calls then
        // run outside the lock so submitters are not held up by them.
        val targetQueue = synchronized(this.queue) {
            this.queue.toMap().also {
                this.queue.clear()
            }
        }

        if (targetQueue.isEmpty()) {
            return
        }
        L.i("Process queue of ${targetQueue.size} relays")
        // Start a subscription for each relay and subscription id taken from the queue
        targetQueue.forEach {
            val key = it.key
            val filters = it.value
            NostrClient.subscribe(filters.toList(), key.first, key.second)
        }
        // Only reached when at least one key was dispatched, since an empty snapshot returns
        // earlier.
        this.lastProcessTime.set(System.currentTimeMillis())
    }

    // Without relays the filter is queued under an empty relay and subscription id
    private fun MutableMap<Pair<String, String>, MutableSet<Filter>>.syncedAddOrCreate(pairs: Collection<Pair<String, String>>?, filter: Filter) {
        // The receiver is the same queue object that processNow locks on, since every caller in
        // this class passes queue.
        synchronized(this) {
            L.i("kind ${filter.kinds?.run { toJson(this) }} since ${TimeUtils.getTime(filter.since)} until ${TimeUtils.getTime(filter.until)}")
            if (pairs == null) {
                this.addOrCreate(Pair("", ""), filter)
            } else {
                pairs.forEach {
                    queue.addOrCreate(it, filter)
                }
            }
        }
    }

    // Filters are only queued for the given relays and join the set of a queued entry
    private fun MutableMap<Pair<String, String>, MutableSet<Filter>>.syncedAddOrCreate(pairs: Collection<Pair<String, String>>?, filters: Set<Filter>) {
        synchronized(this) {
            filters.forEach { filter ->
                L.i("kind ${filter.kinds?.run { toJson(this) }} since ${TimeUtils.getTime(filter.since)} until ${TimeUtils.getTime(filter.until)}")
            }

            pairs?.forEach {
                // The filters are copied in, so later changes to the caller's set do not reach the queue.
                queue.getOrPut(it) { mutableSetOf() }.addAll(filters)
            }
        }
    }

    override fun submitContacts(pubkey: String, relays: Collection<String>?): List<Pair<String, String>>? {
        val filter = Filter.createContactListFilter(pubkey)

        val reqRelays = relays?.map {
            // Each relay gets its own random id, so relays r1 and r2 give (r1, u1) and (r2, u2)
            // and each relay's filter is subscribed under a separate id.
            Pair(it, UUID.randomUUID().toString())
        }

        queue.syncedAddOrCreate(reqRelays, filter)

        return reqRelays
    }

    override fun submitDirectMessage(
        isSelf: Boolean,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        val subId = UUID.randomUUID().toString()
        val filter = Filter.createDirectMessageFilter(isSelf, pubkey, since, until, limit)
        val reqRelays = relays?.map {
            Pair(it, subId)
        }
        queue.syncedAddOrCreate(reqRelays, filter)
        return reqRelays
    }

    override fun submitKeepInfo(
        subId: String?,
        pubkey: String?,
        kinds: List<Int>,
        since: Long?,
        until: Long?,
        list: List<String>?,
        p: List<String>?,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        val filter = Filter.createKeepInfoFilter(pubkey, kinds, since, until, list, p)
        val id = subId ?: UUID.randomUUID().toString()

        val reqRelays = relays?.map {
            Pair(it, id)
        }

        queue.syncedAddOrCreate(reqRelays, filter)
        return reqRelays
    }

    override fun submitMetadataExtraInfo(
        subId: String?,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        val filter = Filter.createActiveMetadataExtraFilter(pubkey, since, until, limit)
        val id = subId ?: UUID.randomUUID().toString()
        val reqRelays = relays?.map {
            Pair(it, id)
        }

        queue.syncedAddOrCreate(reqRelays, filter)
        return reqRelays
    }

    override fun submitMossFriends(
        subId: String?,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        val filter = Filter.createMossFriendFilter(pubkey, since, until, limit)
        val filter2 = Filter.createActiveMossFriendFilter(pubkey, since, until, limit)
        val id = subId ?: UUID.randomUUID().toString()

        val reqRelays = relays?.map {
            Pair(it, id)
        }

        // Both filters go under the same keys, so a drain after both adds sends them together in
        // one subscribe call per relay; each add takes the lock separately, so a processNow
        // running between them sends them in two batches under the same id.
        queue.syncedAddOrCreate(reqRelays, filter)
        queue.syncedAddOrCreate(reqRelays, filter2)
        return reqRelays
    }

    override fun submitProfile(
        pubkey: String,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        // Wrapping the key in a list lets it go through the same empty checks and per-relay ids as
        // submitProfiles.
        return submitProfiles(listOf(pubkey), relays)
    }

    override fun submitProfiles(
        pubkeys: List<String>,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        // No profile to query or no relay to submit
        if (pubkeys.isEmpty() || (relays != null && relays.isEmpty())) {
            // A null relays collection is not caught here and goes on to the null-relays path that
            // queues the filter, yet the caller gets null just as for this early return.
            return null
        }

        val filter = Filter.createProfileFilter(pubkeys)
        val reqRelays = relays?.map {
            Pair(it, UUID.randomUUID().toString())
        }

        queue.syncedAddOrCreate(reqRelays, filter)
        return reqRelays
    }

    override fun submitSingleDirectMessage(
        subId: String, sourcePubkey: String, targetPubkey: String,
        limit: Int, since: Long, until: Long?,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        val filter = Filter.createSingleDirectMessageFilter(
            sourcePubkey, targetPubkey, limit,
            since, until
        )
        val reqRelays = relays?.map {
            // The caller's subId is used unchanged for every relay, so repeated calls with the
            // same id and relay merge into one queued entry until the next drain.
            Pair(it, subId)
        }
        queue.syncedAddOrCreate(reqRelays, filter)
        return reqRelays
    }

    override fun subscribeDeletedEvent(
        isSelf: Boolean,
        pubkey: String,
        genPubKeys: List<String>?,
        since: Long?,
        until: Long?,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        val filter = Filter.deletedEvent(isSelf, pubkey, genPubKeys, since, until)
        val subId = UUID.randomUUID().toString()
        val reqRelays = relays?.map {
            Pair(it, subId)
        }

        queue.syncedAddOrCreate(reqRelays, filter)
        return reqRelays
    }

    override fun subscribeGiftWarp(
        pubkey: String,
        kinds: List<String>,
        since: Long,
        limit: Int?,
        until: Long?,
        groupIds: List<String>?,
        genPubKeys: List<String>?,
        relays: Collection<String>?,
        subId: String?
    ): List<Pair<String, String>>? {
        val filter =
            Filter.createGiftWarpFilter(pubkey, kinds, since, until, groupIds, genPubKeys, limit)

        val id = subId ?: UUID.randomUUID().toString()

        val reqRelays = relays?.map {
            Pair(it, id)
        }
        queue.syncedAddOrCreate(reqRelays, filter)
        return reqRelays
    }

    override fun subscribeGroupMemberAlias(
        botPubkey: String, genPubKeys: List<String>,
        since: Long,
        relays: Collection<String>?
    ): List<Pair<String, String>>? {
        val filter = Filter.createGroupMemberAlias(botPubkey, genPubKeys, since)
        val subId = UUID.randomUUID().toString()
        val reqRelays = relays?.map {
            Pair(it, subId)
        }
        queue.syncedAddOrCreate(reqRelays, filter)

        return reqRelays
    }

    override fun subscribeRealtimeRelays(
        pubkey: String, relays: Collection<String>?
    ): List<Pair<String, String>>? {
        val filter = Filter.realtimeRelays(pubkey)
        val subId = UUID.randomUUID().toString()
        val reqRelays = relays?.map {
            Pair(it, subId)
        }

        queue.syncedAddOrCreate(reqRelays, filter)
        return reqRelays
    }

    fun unsubscribe(subscriptionIds: Collection<String>) {
        // Ids go straight to the client rather than through the queue, so filters still queued
        // under those ids are not removed and are subscribed at the next drain.
        if (subscriptionIds.isEmpty()) {
            return
        }

        NostrClient.unsubscribe(subscriptionIds)
    }
}
