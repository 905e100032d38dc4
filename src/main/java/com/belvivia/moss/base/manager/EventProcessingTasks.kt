/*
 * Holds small one-step task classes: each captures the values it needs in its constructor and does
 * its work in run or invoke. The work is publishing events through NostrClient, writing
 * repositories, or subscribing group traffic again. Suspend runs that delay first are skipped when
 * their coroutine is cancelled during the wait. Group tasks wrap what they publish to the current
 * member key, then store any rotated key and the metadata.
 */
package com.belvivia.moss.base.manager

import activitytracker.AppConfig
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.RepoHolder
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/*
 * The work that ChatEventProcessor starts on its own coroutines or after a write: each class
 * carries what the processor captured and does one step.
 */

/**
 * A relationship changed: once the changes stop coming for a moment (a newer change cancels this
 * task), the contacts are brought in line with the accepted friendships.
 */
internal class RelationshipSyncTask(private val user: User) {
    suspend fun run() {
        // Cancellation during this wait ends the task before syncing, so five changes 100 ms apart
        // lead to one sync, 500 ms after the last.
        delay(500L)
        ChatEventProcessor.syncFriendContacts(user.pubkey)
    }
}

/**
 * An incoming event of a private chat or group, checked for a notification to show.
 */
internal class RoomEventTask(private val type: Int, private val event: Event, private val user: User) {
    suspend fun run() {
        // The continuation runs directly in this coroutine, so the notification check finishes
        // before run returns.
        SendNotificationContinuation(type, event, user).invokeSuspend()
    }
}

/**
 * Publishes a group's changed metadata: the metadata event wrapped to the (possibly new) member
 * key, the extra events the caller built and the key rotation events; then stores the new state.
 */
internal class GroupUpdateTask(
    private val metadata: GroupMetadata,
    private val updateEvents: List<*>,
    private val events: ArrayList<Event>,
    private val userKeys: Keys,
    private val genKeysRef: Ref.ObjectRef<Keys>,
    private val groupId: String,
    private val group: CreateGroup,
    private val adminKeys: Keys,
) {
    suspend fun run() {
        // The key is read from the ref when run starts, so a rotation the caller made after
        // building this task is still used.
        val genKeys = genKeysRef.element
        val outgoing = ArrayList<Event>()
        // A missing owner falls back to the user's own key, and a missing seed or signature falls
        // back to an empty string.
        val metadataEvent = Event.createGroupMetadata(
            metadata.owner ?: userKeys.pubkey, genKeys.pubkey, groupId, group.toJson(),
            metadata.seed ?: "", adminKeys, metadata.adminSig ?: ""
        )
        // The metadata goes first, wrapped to the member key, so members holding that key can read
        // it.
        outgoing.add(Event.createGiftWarp(genKeys.pubkey, metadataEvent))
        // Only plain events and (Int kind, Event) pairs are sent, and pairs are wrapped to the
        // member key. Any other item or mismatched pair is dropped without notice.
        for (item in updateEvents) {
            when (item) {
                is Event -> outgoing.add(item)
                is Pair<*, *> -> {
                    val inner = item.second
                    val kind = item.first
                    if (inner is Event && kind is Int) outgoing.add(Event.createGiftWarp(genKeys.pubkey, Pair(kind, inner)))
                }
            }
        }
        // Key rotation events come last, after the metadata and the update events.
        outgoing.addAll(events)
        NostrClient.publishEvents(outgoing)
        // A rotated member key is stored as the group's newest key.
        val stored = GroupKeyRepo.instance.findMemberKey(groupId)
        // A stored key equal to genKeys means no rotation, so nothing is inserted; having no
        // stored key counts as new.
        if (stored?.pubkey != genKeys.pubkey) {
            val key = GroupKey().apply {
                id = groupId
                pubkey = genKeys.pubkey
                privkey = genKeys.privkey
                type = GroupKeyType.NORMAL.value
                createdAt = AppConfig.now()
            }
            GroupKeyRepo.insertAsync(GroupKeyRepo.instance, key)
        }
        // The local metadata is updated only after publishing, copying just these five fields from
        // the new group.
        metadata.name = group.name
        metadata.notice = group.notice
        metadata.picture = group.picture
        metadata.requiresReview = group.requiresReview
        metadata.disbanded = group.disbanded
        // Saving goes through the repository dispatcher, so run can return before the row is
        // written.
        RepoHolder.dispatcher.execute { GroupMetadataRepo.instance.saveGroup(metadata) }
    }
}

/**
 * The owner hands the group's member key to newly invited members, each in a gift wrap of its
 * own.
 */
internal class GroupInviteTask(
    private val groupId: String,
    private val invites: List<String>,
    private val user: User,
    private val createdAt: Long?,
) {
    suspend fun run() {
        // Missing metadata, a missing key or a missing private key ends the task silently, and no
        // invites are sent.
        val metadata = GroupMetadataRepo.instance.queryGroup(groupId) ?: return
        val memberKey = GroupKeyRepo.instance.findMemberKey(groupId) ?: return
        val adminKey = GroupKeyRepo.instance.findAdminKey(groupId) ?: return
        val memberPrivkey = memberKey.privkey ?: return
        val adminKeys = Keys(adminKey.pubkey ?: "", adminKey.privkey ?: "")
        // A given createdAt keeps all invites on the caller's timestamp; null takes the current
        // time.
        val now = createdAt ?: AppConfig.now()
        val memberKeyJson = GenerateMemberKey(memberPrivkey).toJson()
        // The inviter is removed from the list, so invites [a, me, b] send two wraps, to a and b,
        // each carrying the same member key.
        val events = invites.filter { it != user.pubkey }.map { member ->
            Event.createGiftWarp(
                member,
                Event.createGroupGenerateMemberKey(
                    member, memberKeyJson, metadata.seed ?: "", adminKeys, now, user.pubkey, metadata.adminSig ?: ""
                )
            )
        }
        if (events.isNotEmpty()) NostrClient.publishEvents(events)
    }
}

/**
 * Publishes a room's settings as the user's extra info about it, with the alias and remark
 * kept for the contact.
 */
internal class RoomInfoUpdateTask(
    private val pubkey: String,
    private val room: ConversationRoom,
    private val extraInfo: MetaDataExternalInfo,
) {
    fun run() {
        // Alias and remark are copied from the stored profile so the publish carries them along;
        // an unknown profile leaves extraInfo's own values.
        UserMetadataRepo.INSTANCE.findByPubkey(pubkey)?.let {
            extraInfo.alias = it.alias ?: ""
            extraInfo.remark = it.remark ?: ""
        }
        NostrClient.updateUserMetaDataExtraInfo(pubkey, extraInfo)
    }
}

/**
 * Profiles of these users, fetched when they are not known yet (and the relays may be asked).
 */
internal class UserFetchTask(private val keys: List<String>, private val fetchRelays: Boolean) {
    fun run() {
        // The flag is inverted on the way in: fetchRelays true passes false to
        // UpdateUserProfileTask.
        UpdateUserProfileTask(keys, !fetchRelays).run()
    }
}

/**
 * After a batch of member changes: while members joined or left, the group gift wraps are
 * subscribed again from the time of the changes so traffic under changed keys is seen.
 */
internal class MemberChangeSyncTask(
    private val invitations: Map<*, Pair<GroupMemberChange, Event>>,
    private val user: User,
    private val hasLeaves: Boolean,
    private val now: Long,
) {
    fun run() {
        // Subscribing again happens only when someone joined or left. The distinct new members of
        // all changes then get their profiles fetched, so changes adding [a, b] and [b, c] fetch
        // a, b and c once each.
        if (invitations.isNotEmpty() || hasLeaves) {
            SubscriptionManager.subscribeGroupGiftWrap(now, user)
        }
        invitations.values.flatMap { it.first.newMembers.orEmpty() }.distinct().takeIf { it.isNotEmpty() }?.let {
            ChatEventProcessor.fetchUsers(it, true)
        }
    }
}

/**
 * An image message of another user, stored once its event was worked out.
 */
internal class ImageConversationSaveTask(private val message: Conversation) {
    fun run() {
        ConversationRepo.instance.insert(message, false)
    }
}

/**
 * A contact card arrived: once the shared profile had time to load, the message is written again
 * so the card shows the profile.
 */
internal class ContactCardTask(private val message: Conversation) {
    suspend fun run() {
        // The one-second wait gives the card's profile time to load; cancellation during the wait
        // skips the update.
        delay(1000L)
        ConversationRepo.instance.update(message, null)
    }
}

/**
 * A member key of a group arrived: the group's history under the key is fetched, and the group
 * gift wraps are subscribed again.
 */
internal class GroupKeyReceivedTask(
    private val groupId: String,
    private val giftId: String,
    private val forceMemberKey: Boolean,
    private val user: User,
) {
    fun run() {
        L.i("group key received $groupId by $giftId force:$forceMemberKey")
        // Without a stored member key only the group-wide subscription is renewed. With one, gift
        // wraps to that key are subscribed from the key's creation time.
        val key = GroupKeyRepo.instance.findMemberKey(groupId)
        val pubkey = key?.pubkey
        if (pubkey != null) {
            SyncCoordinator.subscribeGiftWraps(user, groupId, listOf(pubkey), key.createdAt, null)
        }
        SubscriptionManager.subscribeGroupGiftWrap(AppConfig.currentTime(), user)
    }
}

/**
 * A member change of a group was stored: when the user is among the new members the group's
 * traffic is subscribed, and the queued member changes are worked off.
 */
internal class MemberChangeNotifyTask(
    private val change: GroupMemberChange,
    private val user: User,
    private val groupToken: String,
) {
    fun run() {
        L.i("group member change ${change.type} ${change.groupId} $groupToken")
        // Only a change listing the user among the new members subscribes again; the queued member
        // requests are worked off either way.
        if (change.newMembers?.contains(user.pubkey) == true) {
            SubscriptionManager.subscribeGroupGiftWrap(AppConfig.currentTime(), user)
        }
        ChatEventProcessor.requestGroupMembers(user)
    }
}

/**
 * A group's metadata was stored: the group gets its room, its members are stored with their
 * roles, and their profiles are fetched.
 */
internal class GroupMetadataSavedCallback(
    private val needSaveGroupMessage: Boolean,
    private val user: User,
    private val group: CreateGroup,
    private val groupId: String,
    private val groupEvent: Event,
    private val sealedRef: Ref.ObjectRef<Event?>,
    private val isLatestSeq: Boolean,
) : () -> Unit {
    override fun invoke() {
        val roomRepo = ConversationRoomRepo.instance
        // The room is created only if none exists, so a repeated metadata event does not reset its
        // mute, sticky or read state.
        if (roomRepo.queryRoomSafely(groupId) == null) {
            roomRepo.saveRoomAsync(ConversationRoom().apply {
                id = groupId
                type = ConversationRoomType.PRIVATE_GROUP.value
                isMute = false
                isSticky = false
                isHide = false
                hideAt = 0L
                deletedMsgAt = 0L
                lastReadedAt = 0L
                chatting = true
                createdAt = groupEvent.createdAt
            })
        }
        // Each role entry is a [pubkey, role] list. Missing or non-numeric roles map to null and
        // fall back to NORMAL, so [p, "x"] stores p as a normal member.
        val roles = group.roles.associate { it.getOrNull(0) to it.getOrNull(1)?.toIntOrNull() }
        val memberRepo = GroupMemberRepo.instance
        for (pubkey in group.members) {
            val member = GroupMember().apply {
                id = groupId
                this.pubkey = pubkey
                createdAt = groupEvent.createdAt
                role = roles[pubkey] ?: GroupMemberRole.NORMAL.value
                left = false
            }
            // Each member is saved on the repository dispatcher, all with the group event's time
            // as createdAt and left set to false.
            RepoHolder.dispatcher.execute { memberRepo.saveMember(member) }
        }
        if (group.members.isNotEmpty()) ChatEventProcessor.fetchUsers(group.members, isLatestSeq)
        L.i("group metadata saved $groupId saveMessage:$needSaveGroupMessage ${sealedRef.element?.id}")
    }
}

/**
 * A new request to join a group was stored: the applicant's profile is fetched so the request
 * can show it.
 */
internal class GroupApplySavedCallback(
    private val event: Event,
    private val isLatestSeq: Boolean,
    private val change: GroupMemberChange,
) : () -> Unit {
    override fun invoke() {
        L.i("group apply ${change.groupId} from ${event.pubkey}")
        // The applicant is the event's signer, so that pubkey is the one fetched.
        ChatEventProcessor.fetchUsers(listOf(event.pubkey), isLatestSeq)
    }
}
