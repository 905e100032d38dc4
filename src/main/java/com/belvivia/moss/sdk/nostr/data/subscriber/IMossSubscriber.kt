package com.belvivia.moss.sdk.nostr.data.subscriber

import com.belvivia.moss.sdk.nostr.model.Filter

/**
 * Named subscriptions of the app. Each returns the (relay URL, subscription id) pairs it queued,
 * or null when it queued nothing.
 */
interface IMossSubscriber {
    fun batchFilters(
        filters: Set<Filter>,
        relays: Collection<String>? = null,
        subId: String? = null
    ): List<Pair<String, String>>?

    suspend fun subscribeContacts(pubkey: String): List<Pair<String, String>>?

    suspend fun subscribeDeletedEvent(
        isSelf: Boolean,
        pubkey: String,
        genPubKeys: List<String>? = null,
        since: Long? = null,
        until: Long? = null
    ): List<Pair<String, String>>?

    suspend fun subscribeDirectMessage(
        isSelf: Boolean,
        pubkey: String,
        since: Long? = null,
        until: Long? = null,
        limit: Int? = null
    ): List<Pair<String, String>>?

    suspend fun subscribeFullProfile(pubkey: String): List<Pair<String, String>>?

    fun subscribeGiftWarp(
        pubkey: String,
        kinds: List<String>,
        since: Long,
        groupIds: List<String>? = null,
        genPubKeys: List<String>? = null,
        limit: Int? = null,
        until: Long? = null,
        subId: String? = null
    ): List<Pair<String, String>>?

    fun subscribeGroupMemberAlias(
        botPubkey: String,
        genPubKeys: List<String>,
        since: Long
    ): List<Pair<String, String>>?

    fun subscribeKeepInfo(
        subId: String? = null,
        pubkey: String? = null,
        kinds: List<Int>,
        since: Long? = null,
        until: Long? = null,
        d: List<String>? = null,
        p: List<String>? = null
    ): List<Pair<String, String>>?

    suspend fun subscribeMetaDataExtraInfo(
        subId: String? = null,
        pubkey: String,
        since: Long? = null,
        until: Long? = null,
        limit: Int? = null
    ): List<Pair<String, String>>?

    suspend fun subscribeMossFriends(
        subId: String? = null,
        pubkey: String,
        since: Long? = null,
        until: Long? = null,
        limit: Int? = null
    ): List<Pair<String, String>>?

    suspend fun subscribeRealtimeRelays(pubkey: String): List<Pair<String, String>>?

    fun subscribeSimpleProfiles(pubkeys: List<String>): List<Pair<String, String>>?

    suspend fun subscribeSingleDirectMessage(
        subId: String,
        sourcePubkey: String,
        targetPubkey: String,
        limit: Int,
        since: Long,
        until: Long? = null
    ): List<Pair<String, String>>?
}
