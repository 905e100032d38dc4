package com.belvivia.moss.sdk.nostr.data.subscriber

import com.belvivia.moss.sdk.nostr.model.Filter

/**
 * Collects filters per (relay URL, subscription id) until processNow sends them. Each submit
 * returns the pairs it queued, or null when relays is null.
 */
interface ISubscriptionQueue {
    fun processNow()

    fun batchFilters(filters: Set<Filter>, relays: Collection<String>?, subId: String?): List<Pair<String, String>>?

    fun submitContacts(pubkey: String, relays: Collection<String>?): List<Pair<String, String>>?

    fun submitDirectMessage(
        isSelf: Boolean,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?,
        relays: Collection<String>?
    ): List<Pair<String, String>>?

    fun submitKeepInfo(
        subId: String?,
        pubkey: String?,
        kinds: List<Int>,
        since: Long?,
        until: Long?,
        list: List<String>?,
        p: List<String>?,
        relays: Collection<String>?
    ): List<Pair<String, String>>?

    fun submitMetadataExtraInfo(
        subId: String?,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?,
        relays: Collection<String>?
    ): List<Pair<String, String>>?

    fun submitMossFriends(
        subId: String?,
        pubkey: String,
        since: Long?,
        until: Long?,
        limit: Int?,
        relays: Collection<String>?
    ): List<Pair<String, String>>?

    fun submitProfile(pubkey: String, relays: Collection<String>?): List<Pair<String, String>>?

    fun submitProfiles(pubkeys: List<String>, relays: Collection<String>?): List<Pair<String, String>>?

    fun submitSingleDirectMessage(
        subId: String, sourcePubkey: String, targetPubkey: String,
        limit: Int, since: Long, until: Long?,
        relays: Collection<String>?
    ): List<Pair<String, String>>?

    fun subscribeDeletedEvent(
        isSelf: Boolean,
        pubkey: String,
        genPubKeys: List<String>?,
        since: Long?,
        until: Long?,
        relays: Collection<String>?
    ): List<Pair<String, String>>?

    fun subscribeGiftWarp(
        pubkey: String,
        kinds: List<String>,
        since: Long,
        limit: Int?,
        until: Long?,
        groupIds: List<String>?,
        genPubKeys: List<String>?,
        relays: Collection<String>?,
        subId: String?
    ): List<Pair<String, String>>?

    fun subscribeGroupMemberAlias(
        botPubkey: String, genPubKeys: List<String>,
        since: Long,
        relays: Collection<String>?
    ): List<Pair<String, String>>?

    fun subscribeRealtimeRelays(pubkey: String, relays: Collection<String>?): List<Pair<String, String>>?
}
