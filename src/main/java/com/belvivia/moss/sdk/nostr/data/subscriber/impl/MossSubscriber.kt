package com.belvivia.moss.sdk.nostr.data.subscriber.impl

import com.belvivia.moss.sdk.model.schema.UserMetadata
import com.belvivia.moss.sdk.nostr.data.subscriber.IMossSubscriber
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import app.repo.flow.UserMetadataRepo
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * Central entry point for submitting subscription requests to relays.
 *
 * This object acts as a facade that provides named methods for common
 * subscription patterns (direct messages, profiles, group messages, etc.). All
 * requests are routed through [SubscriptionQueue], which is processed right
 * after each submission.
 */
object MossSubscriber : IMossSubscriber {

    /**
     * This is a single queue shared by every caller in the process. Each submit method below
     * flushes it right away, so work queued by one caller may be sent by another caller's
     * processNow.
     */
    val subQueue = SubscriptionQueue()

    /**
     * Unsubscribe by subscription ID pairs.
     *
     * @param pairs Pairs whose second value is the subscription ID to unsubscribe.
     */
    fun unsubscribe(pairs: List<Pair<String, String>>?) {
        // A null list becomes an empty list, so the queue's unsubscribe is still called and
        // receives no IDs. Only the second element of each pair, the subscription ID, is used; the
        // relay URL is dropped.
        return subQueue.unsubscribe(pairs?.map { it.second }.orEmpty())
    }

    /**
     * Unsubscribe by subscription ID pairs from a concurrent deque.
     *
     * @param pairs Concurrent deque of pairs whose second value is the subscription ID.
     */
    fun unsubscribe(pairs: ConcurrentLinkedDeque<Pair<String, String>>?) {
        // Mapping a ConcurrentLinkedDeque walks its weakly consistent iterator. Pairs added or
        // removed by other threads during the walk may or may not be included.
        return subQueue.unsubscribe(pairs?.map { it.second }.orEmpty())
    }

    /**
     * Unsubscribe by a single subscription ID.
     *
     * @param subId The subscription ID to unsubscribe.
     */
    fun unsubscribe(subId: String) {
        // A single ID is wrapped in a list so every overload goes through the same queue call.
        return subQueue.unsubscribe(listOf(subId))
    }

    /**
     * Generic filter batching. Submits the given filters to the queue and
     * processes the queue immediately.
     *
     * @param filters Base filters to apply.
     * @param relays  Specific relay URLs, or null.
     * @param subId   Specific subscription ID, or null.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override fun batchFilters(
        filters: Set<Filter>,
        relays: Collection<String>?,
        subId: String?
    ): List<Pair<String, String>>? {
        // The full filter set is serialized into the log on every call, so large filter sets
        // produce large log lines.
        L.i("Subscribe batchFilters ${filters.toJson()}")
        // The relay and subscription ID pairs are taken at submission, before processNow runs. The
        // returned IDs are the ones to pass to unsubscribe later.
        val filtersRes = subQueue.batchFilters(filters, relays, subId)
        // Without this call the filters would stay queued until some later submission flushed the
        // queue.
        subQueue.processNow()
        return filtersRes
    }

    /**
     * Fetch contact lists for the given public key.
     *
     * @param pubkey The public key of the contact list owner, as a hex string.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override suspend fun subscribeContacts(pubkey: String): List<Pair<String, String>>? {
        L.i("Subscribe $pubkey contacts")
        // `also` returns the submit result unchanged and flushes the queue only after the request
        // has been enqueued.
        return subQueue.submitContacts(pubkey, AppConfig.defaultSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * Subscribe to deletion events.
     *
     * @param isSelf     Whether the request is for the user's own events.
     * @param pubkey     The public key to filter deletions by, as a hex string.
     * @param genPubKeys Optional list of generated public keys.
     * @param since      Optional lower timestamp bound.
     * @param until      Optional upper timestamp bound.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override suspend fun subscribeDeletedEvent(
        isSelf: Boolean,
        pubkey: String,
        genPubKeys: List<String>?,
        since: Long?,
        until: Long?
    ): List<Pair<String, String>>? {
        L.i("Subscribe delete event")
        // Deletion subscriptions use the default option. Null since, until and genPubKeys are
        // handed to the queue as given.
        return subQueue.subscribeDeletedEvent(isSelf, pubkey, genPubKeys, since, until, AppConfig.defaultSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * Subscribe to direct messages.
     *
     * @param isSelf  Whether the request is for the user's own mailbox.
     * @param pubkey  The public key of the mailbox owner, as a hex string.
     * @param since   Optional lower timestamp bound.
     * @param until   Optional upper timestamp bound.
     * @param limit   Maximum number of events to fetch.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override suspend fun subscribeDirectMessage(
        isSelf: Boolean,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?
    ): List<Pair<String, String>>? {
        L.i("Subscribe $pubkey direct message")
        // The isSelf flag is forwarded unchanged; this call does not validate the pubkey.
        return subQueue.submitDirectMessage(isSelf, pubkey, since, until, limit, AppConfig.defaultSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * Fetch a user's complete profile.
     * Also resets the local metadata timestamp to 0 to force a fresh network fetch.
     *
     * @param pubkey The public key of the profile owner, as a hex string.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override suspend fun subscribeFullProfile(pubkey: String): List<Pair<String, String>>? {
        L.i("Subscribe full profile of $pubkey")
        // A placeholder row with createdAt 0 is written before the request is queued, so any
        // profile event that arrives counts as newer than the stored one. The save is
        // asynchronous, so it may not have finished before processNow sends the request.
        UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { this.pubkey = pubkey; createdAt = 0 })
        return subQueue.submitProfile(pubkey, AppConfig.defaultSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * Subscribe to gift wrap messages.
     *
     * @param pubkey     The public key to subscribe for, as a hex string.
     * @param kinds      The kinds of events to subscribe to.
     * @param since      Timestamp to filter events from, as a long.
     * @param groupIds   Optional list of group IDs.
     * @param genPubKeys Optional list of generated public keys.
     * @param limit      Optional maximum number of events to fetch.
     * @param until      Optional upper timestamp bound.
     * @param subId      Optional subscription ID to use.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override fun subscribeGiftWarp(
        pubkey: String,
        kinds: List<String>,
        since: Long,
        groupIds: List<String>?,
        genPubKeys: List<String>?,
        limit: Int?,
        until: Long?,
        subId: String?
    ): List<Pair<String, String>>? {
        L.i("Subscribe gift warp kinds ${kinds.toJson()} since $since until $until")
        // Gift wrap uses the realtime subscribe option, unlike the history-style requests that use
        // the default option. The arguments are reordered here: limit and until come before
        // groupIds and genPubKeys.
        val relayResList = subQueue.subscribeGiftWarp(
            pubkey,
            kinds,
            since,
            limit,
            until,
            groupIds,
            genPubKeys,
            AppConfig.realtimeSubscribeOption(),
            subId
        )
        subQueue.processNow()
        return relayResList
    }

    /**
     * Subscribe to group member aliases.
     *
     * @param botPubkey  The public key of the bot, as a hex string.
     * @param genPubKeys List of generated public keys.
     * @param since      Timestamp to filter events from.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override fun subscribeGroupMemberAlias(
        botPubkey: String,
        genPubKeys: List<String>,
        since: Long
    ): List<Pair<String, String>>? {
        L.i("Subscribe group member alias $botPubkey")
        // Group member aliases are subscribed with the realtime option, as are gift wraps and
        // realtime relays.
        return subQueue.subscribeGroupMemberAlias(botPubkey, genPubKeys, since, AppConfig.realtimeSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * Subscribe to keep-info events.
     *
     * @param subId  Optional subscription ID.
     * @param pubkey Optional public key to filter by, as a hex string.
     * @param kinds  List of event kinds to filter, as integers.
     * @param since  Optional timestamp lower bound.
     * @param until  Optional timestamp upper bound.
     * @param d      Optional values for the "d" tag.
     * @param p      Optional values for the "p" tag.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override fun subscribeKeepInfo(
        subId: String?,
        pubkey: String?,
        kinds: List<Int>,
        since: Long?,
        until: Long?,
        d: List<String>?,
        p: List<String>?
    ): List<Pair<String, String>>? {
        L.i("Subscribe keep info ${kinds.toJson()}")
        // Unlike other calls, pubkey may be null here. kinds, d and p are forwarded unchanged to
        // the queue.
        return subQueue.submitKeepInfo(
            subId,
            pubkey,
            kinds,
            since,
            until,
            d,
            p,
            AppConfig.defaultSubscribeOption()
        ).also {
            subQueue.processNow()
        }
    }

    /**
     * Subscribe to metadata extra info. Always requests [Filter.MAX_LIMIT] events.
     *
     * @param subId  Optional subscription ID.
     * @param pubkey The public key to check authors for, as a hex string.
     * @param since  Optional lower timestamp bound.
     * @param until  Optional upper timestamp bound.
     * @param limit  Optional maximum number of events to fetch.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override suspend fun subscribeMetaDataExtraInfo(
        subId: String?,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?
    ): List<Pair<String, String>>? {
        L.i("Subscribe $pubkey metadata extra info")
        // Filter.MAX_LIMIT is passed in place of the caller's limit, so the number of events
        // requested is the same whatever limit is given.
        return subQueue.submitMetadataExtraInfo(subId, pubkey, since, until, Filter.MAX_LIMIT, AppConfig.defaultSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * Subscribe to Moss friends list. Always requests [Filter.MAX_LIMIT] events.
     *
     * @param subId  Optional subscription ID.
     * @param pubkey The public key to check authors for, as a hex string.
     * @param since  Optional lower timestamp bound.
     * @param until  Optional upper timestamp bound.
     * @param limit  Optional maximum number of events to fetch.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override suspend fun subscribeMossFriends(
        subId: String?,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?
    ): List<Pair<String, String>>? {
        L.i("Subscribe $pubkey moss friends")
        // As with the metadata extra info call, Filter.MAX_LIMIT is sent regardless of the limit
        // argument.
        return subQueue.submitMossFriends(subId, pubkey, since, until, Filter.MAX_LIMIT, AppConfig.defaultSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * Subscribe to realtime relay events.
     *
     * @param pubkey The public key to filter by, as a hex string.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override suspend fun subscribeRealtimeRelays(pubkey: String): List<Pair<String, String>>? {
        L.i("Subscribe realtime realys event")
        // The realtime option is used here; the pubkey is the only filter input passed.
        return subQueue.subscribeRealtimeRelays(pubkey, AppConfig.realtimeSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * Batch subscribe to multiple public keys' simple profiles.
     * Invalid hex keys are skipped; the local metadata timestamp of each valid key is reset to 0.
     *
     * @param pubkeys List of public keys to fetch profiles for, as hex strings.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null if input is empty.
     */
    override fun subscribeSimpleProfiles(pubkeys: List<String>): List<Pair<String, String>>? {
        L.i("Subscribe ${pubkeys.size} simple profiles")
        // Only an empty input returns null. The emptiness check runs before filtering, so a list
        // holding only invalid keys still reaches the queue, with an empty list.
        if (pubkeys.isEmpty()) {
            return null
        }
        // Keys that fail the hex check are dropped silently. The caller gets no signal about which
        // inputs were skipped.
        val validPubkeys = pubkeys.filter { KeyUtils.isValidHexKey(it) }
        // The reset to createdAt 0 is applied only to keys that passed validation. A malformed key
        // therefore never gets a placeholder metadata row.
        validPubkeys.forEach { pubkey ->
            UserMetadataRepo.INSTANCE.saveAsync(UserMetadata().apply { this.pubkey = pubkey; createdAt = 0 })
        }
        return subQueue.submitProfiles(validPubkeys, AppConfig.defaultSubscribeOption()).also {
            subQueue.processNow()
        }
    }

    /**
     * One-to-one chat history subscription.
     *
     * @param subId        Subscription ID.
     * @param sourcePubkey The public key of the local user.
     * @param targetPubkey The public key of the chat partner.
     * @param limit        Maximum number of events to fetch.
     * @param since        Timestamp lower bound.
     * @param until        Optional timestamp upper bound.
     * @return List of (RelayUrl, SubscriptionId) pairs, or null.
     */
    override suspend fun subscribeSingleDirectMessage(
        subId: String,
        sourcePubkey: String,
        targetPubkey: String,
        limit: Int,
        since: Long,
        until: Long?
    ): List<Pair<String, String>>? {
        L.i("Subscribe $sourcePubkey $targetPubkey single direct message")
        // The caller supplies subId here, so repeated history pages can reuse the same ID. That ID
        // is also what unsubscribe needs.
        return subQueue.submitSingleDirectMessage(subId, sourcePubkey, targetPubkey, limit, since, until, AppConfig.defaultSubscribeOption()).also {
            subQueue.processNow()
        }
    }
}
