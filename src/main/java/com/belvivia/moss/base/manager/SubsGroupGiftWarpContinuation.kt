/*
 * Opens the relay subscriptions a user needs for private groups. It first calls subscribeGiftWarp
 * with all stored group key ids and pubkeys, then sends one batch of filters for group history,
 * member aliases, direct calls, profile and transfer messages. Group keys are read from
 * GroupKeyRepo twice: once awaited through SuspendRunner and once read directly. The since time is
 * capped at the current time, and every time-bounded filter uses it.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.GroupMemberQuery2
import activitytracker.AppConfig
import app.repo.flow.BaseRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.nostr.data.subscriber.impl.MossSubscriber
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.repo.SuspendRunner

internal suspend fun subsGroupGiftWarp(since: Long, user: User) {
    val allGroupKeys = SuspendRunner.awaitTask { GroupKeyRepo.instance.getAllGroupKeys() } as List<GroupKey>?
    val groupIds = ArrayList<String>()
    val groupPubkeys = ArrayList<String>()
    // Null ids and null pubkeys are skipped separately, so groupIds and groupPubkeys can differ in
    // length and do not line up by index.
    if (allGroupKeys != null) {
        val iterator = allGroupKeys.iterator()
        while (iterator.hasNext()) {
            val groupKey = iterator.next() as GroupKey
            val id = groupKey.id
            if (id != null) {
                groupIds.add(id)
            }
            val pubkey = groupKey.pubkey
            if (pubkey != null) {
                groupPubkeys.add(pubkey)
            }
        }
    }
    // Never subscribe from a point in the future
    val sinceTime = if (since > AppConfig.currentTime()) AppConfig.currentTime() else since
    // This subscription runs under privateGroupSubId, apart from the batch below, which uses
    // profileSubscriptionId.
    MossSubscriber.subscribeGiftWarp(
        user.pubkey,
        listOf(
            "3044", "3042", "3040", "3045", "3043", "3048", "3049", "3050"
        ),
        sinceTime,
        groupIds.toList(),
        groupPubkeys.toList(),
        null,
        null,
        SubscriptionManager.privateGroupSubId
    )
    val storedGroupKeys = GroupKeyRepo.instance.getAllGroupKeys()
    // storedPubkeys stays null if the repo returns null, and is empty if no key has a pubkey.
    var storedPubkeys = null as ArrayList<String>?
    if (storedGroupKeys != null) {
        val pubkeys = ArrayList<String>()
        val keyIterator = storedGroupKeys.iterator()
        while (keyIterator.hasNext()) {
            val keyPubkey = (keyIterator.next() as GroupKey).pubkey
            if (keyPubkey != null) {
                pubkeys.add(keyPubkey)
            }
        }
        storedPubkeys = pubkeys
    }
    val directCallFilter = Filter.createDirectCallMsg(mutableListOf(user.pubkey), sinceTime, null)
    // The LinkedHashSet keeps insertion order and drops any filter equal to one already added.
    val filters = LinkedHashSet<Filter>()
    // With no stored pubkeys, the group history filter and the keep-info filter (kinds 5 and
    // 39306) are left out. The alias, direct call, profile and transfer filters are still added.
    if (storedPubkeys != null && !storedPubkeys.isEmpty()) {
        filters.add(Filter.createHistoryGroupServerMsg(storedPubkeys, sinceTime, null))
        filters.add(Filter.createKeepInfoFilter(null, listOf(
            5,
            39306
        ), sinceTime, null, null, storedPubkeys))
    }
    // The alias filter uses groupPubkeys from the first read. Its start is the nameChangeAt of the
    // member returned by GroupMemberQuery2, or 0 when no member is found.
    filters.add(
        Filter.createGroupMemberAlias(
            user.botKey,
            groupPubkeys,
            (BaseRepo.runSafely(GroupMemberQuery2(GroupMemberRepo.instance, 0)) as GroupMember?)?.nameChangeAt ?: 0L
        )
    )
    filters.add(directCallFilter)
    val profileAuthors = listOf(user.pubkey)
    filters.add(Filter.createProfileFilter(profileAuthors))
    val transferAuthors = ArrayList<String>()
    transferAuthors.add(user.pubkey)
    // The transfer filter covers the user's own pubkey plus every stored group pubkey. With no
    // stored keys it covers only the user.
    if (storedPubkeys != null) {
        transferAuthors.addAll(storedPubkeys)
    }
    filters.add(Filter.createTransferMsgAndStateMsg(transferAuthors, sinceTime, null))
    // All collected filters go out in one batchFilters call with AppConfig's batch settings.
    MossSubscriber.batchFilters(filters, AppConfig.batchConfig(), SubscriptionManager.profileSubscriptionId)
}
