/*
 * Runs once an invitation is prepared. It publishes the caller's events together with the metadata
 * wrapped to the new member key in one call. Then it stores that key as a normal group key, stores
 * every member of createGroup, and subscribes group gift wraps again from the job's time. All
 * writes share one timestamp: the given one, or the current time.
 */
package com.belvivia.moss.base.manager

import activitytracker.AppConfig
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.RepoHolder
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.util.toJson

/**
 * Sends what an invitation built: the member key events and bot messages, then the group's
 * metadata under the new member key; stores the new key and the members and subscribes the
 * group's traffic again.
 */
internal class GroupInviteJob(
    private val group: GroupMetadata,
    private val eventList: List<Event>,
    private val groupId: String,
    private val user: User,
    private val timestamp: Long?,
    private val creatorKeys: Keys,
    private val memberKeys: Keys,
    private val createGroup: CreateGroup,
    private val groupKeys: Keys,
) {
    fun run() {
        // The same now is used for the key, each member and the subscription, so with timestamp
        // 1000 all three carry 1000.
        val now = timestamp ?: AppConfig.currentTime()
        val metadataEvent = Event.createGroupMetadata(
            group.owner ?: creatorKeys.pubkey, memberKeys.pubkey, groupId, createGroup.toJson(),
            group.seed ?: "", groupKeys, group.adminSig ?: ""
        )
        // The metadata wrap is appended after eventList, so it is the last event of the single
        // publish.
        NostrClient.publishEvents(eventList + Event.createGiftWarp(memberKeys.pubkey, metadataEvent))
        GroupKeyRepo.insertAsync(GroupKeyRepo.instance, GroupKey().apply {
            id = groupId
            pubkey = memberKeys.pubkey
            privkey = memberKeys.privkey
            type = GroupKeyType.NORMAL.value
            createdAt = now
        })
        // Roles come as [pubkey, role] pairs; a member without a numeric role is stored as NORMAL.
        val roles = createGroup.roles.associate { it.getOrNull(0) to it.getOrNull(1)?.toIntOrNull() }
        for (pubkey in createGroup.members) {
            val member = GroupMember().apply {
                id = groupId
                this.pubkey = pubkey
                createdAt = now
                role = roles[pubkey] ?: GroupMemberRole.NORMAL.value
                left = false
            }
            RepoHolder.dispatcher.execute { GroupMemberRepo.instance.saveMember(member) }
        }
        SubscriptionManager.subscribeGroupGiftWrap(now, user)
    }
}
