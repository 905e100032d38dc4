/*
 * Builds and publishes the events that create a group. It derives the group id, signs the owner
 * role and the member key with the bot key, stores the admin key locally, and sets vm.groupId. It
 * then appends to the caller's events list: gift-wrapped member keys, group metadata, an optional
 * burn setting, a review request, two notices, admin and member bot syncs, and the creator's room
 * settings. Everything ends in one NostrClient.publishEvents call, made after an initial
 * two-second pause.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.BotSyncType
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.nostr.model.GroupBotSync
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.GroupReview
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.util.toJson
import app.repo.flow.UserMetadataRepo
import app.repo.flow.GroupKeyRepo
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import fr.acinq.secp256k1.Hex
import kotlinx.coroutines.delay
import activitytracker.AppConfig

class GroupInfoCreateGroupJob(
    private val botKey: Keys,
    private val groupName: String,
    private val groupMemberKeys: Keys,
    private val name: String,
    private val requiresReview: Boolean,
    private val picture: String,
    private val members: ArrayList<String>,
    private val about: String,
    private val vm: GroupInfoVM,
    private val user: User,
    private val groupKeys: Keys,
    private val events: ArrayList<Event>,
    private val admins: List<List<String>>,
    private val timestamp: Long,
    private val finalMembers: List<List<String>>
) {
    suspend fun createGroup() = publishGroupEvents()

    private suspend fun publishGroupEvents() {
        // If the coroutine is cancelled during this pause, no key is stored, vm.groupId is not set
        // and nothing is published.
        delay(2000)
        // The id is the hex SHA-256 of the bot pubkey followed by groupName, so the same bot and
        // name always give the same id. For example, pubkey "ab" and name "x" hash the bytes of
        // "abx".
        val groupId = Sha256Utils.digest((botKey.pubkey + groupName).toByteArray()).toHexString()
        // This single owner entry, [bot pubkey, OWNER value as a string], is the only role list
        // CreateGroup receives.
        val ownerRoles =
            listOf(listOf(botKey.pubkey, GroupMemberRole.OWNER.value.toString()))
        val adminRole = ownerRoles.toJson()
        // Schnorr signature by the bot private key over SHA-256 of the roles JSON followed by the
        // member pubkey, tying the owner role to this admin key.
        val adminSign = Hex.encode(
            SchnorrUtils.sign(
                Sha256Utils.digest(
                    (adminRole + groupMemberKeys.pubkey).toByteArray()
                ), Hex.decode(botKey.privkey)
            )
        )
        // The owner signs the member key that signs the metadata, as members check on receipt.
        val adminSig = Hex.encode(SchnorrUtils.sign(Hex.decode(groupMemberKeys.pubkey), Hex.decode(botKey.privkey)))
        // The member list takes element 0 of each finalMembers entry, so every entry must be
        // non-empty with its pubkey first.
        val createGroup = CreateGroup(
            name,
            requiresReview,
            picture,
            "",
            finalMembers.map { it[0] },
            ownerRoles,
            adminSign,
            adminSig
        )
        // This is set before any event is built, so vm.groupId already holds the id even if a
        // later step throws.
        vm.groupId = groupId
        // The owner keeps the group's admin key, which signs the group's metadata now and later.
        GroupKeyRepo.insertAsync(GroupKeyRepo.instance, GroupKey().apply {
            // The row pairs the group id with the member key pair and the job's timestamp, tagged
            // as the ADMIN key type.
            id = groupId; pubkey = groupMemberKeys.pubkey; privkey = groupMemberKeys.privkey
            type = GroupKeyType.ADMIN.value; createdAt = timestamp
        })
        //群Metadata
        val metadata = Event.createGroupMetadata(
            user.pubkey,
            groupKeys.pubkey,
            groupId,
            createGroup.toJson(),
            groupName,
            groupMemberKeys,
            adminSig
        )
        // Every member, the owner too, gets the group key in its own gift wrap, as added members do.
        finalMembers.forEach {
            // Each wrap is addressed to the member's pubkey and carries the group private key,
            // signed with the admin member keys and adminSig. The wraps are appended in
            // finalMembers order, before the metadata.
            events.add(Event.createGiftWarp(it[0], Event.createGroupGenerateMemberKey(it[0],
                GenerateMemberKey(groupKeys.privkey).toJson(), groupName, groupMemberKeys, timestamp, botKey.pubkey, adminSig)))
        }
        // The metadata is gift-wrapped to the group pubkey, not to a single member.
        events.add(Event.createGiftWarp(groupKeys.pubkey, metadata))
        //创建群阅后即焚设置
        ChatEventProcessor.createBurnConfigEvent(
            groupId = groupId,
            genPubKey = groupKeys.pubkey,
            adminKeys = groupMemberKeys
        )?.let {
            // The burn setting is added only when createBurnConfigEvent returns an event;
            // otherwise creation goes on without it.
            events.add(it)
        }

        // The !! throws if the metadata's second element is null, which stops the job before
        // anything is published.
        L.d(metadata.second!!.createdAt.toString())

        //创建群Review
        events.add(
            Event.createGroupReview(
                groupId = groupId, botPubKey = user.botKey,
                content = Nip44v2.encrypt(
                    GroupReview(groupId, requiresReview = requiresReview).toJson(),
                    groupMemberKeys.privkey, user.botKey
                ).encodePayload(), keys = groupMemberKeys
            )
        )
        /*
        通知消息事件
         */
        val messageEvent = Event.createGroupMessage(
            groupId = groupId,
            genPubKey = groupKeys.pubkey,
            messageType = MessageType.GROUP_NOTIFICATION,
            content = GroupNotification(
                type = GroupNotificationType.CREATE.value,
                info = GroupNotificationInfo(
                    username = user.showName, groupName = name
                )
            ).toJson(), me = botKey
        )
        // The creation notice carries the creator's display name and the group name, is signed
        // with botKey, and is gift-wrapped to the group pubkey.
        events.add(Event.createGiftWarp(groupKeys.pubkey, messageEvent))

        L.d(messageEvent.second!!.createdAt.toString())

        //创建群通知  添加第一个成员
        val firstMemberName = members.getOrNull(0)?.let { UserMetadataRepo.instance.findByPubkey(it) }?.realName
        val firstMemberAddEvent = Event.createGroupMessage(
            groupId = groupId,
            genPubKey = groupKeys.pubkey,
            messageType = MessageType.GROUP_NOTIFICATION,
            content = GroupNotification(
                type = GroupNotificationType.ADD.value,
                info = GroupNotificationInfo(
                    firstMemberName ?: "", members.toList(), user.showName
                )
            ).toJson(), me = botKey
        )
        events.add(Event.createGiftWarp(groupKeys.pubkey, firstMemberAddEvent))
        // With review required, the member sync is encrypted to the bot key; otherwise it uses the
        // open-group key pair from AppConfig. Only the pubkey of this choice is used.
        val botKeys = if (createGroup.requiresReview) botKey else Keys(
            AppConfig.openGroupPubkey,
            AppConfig.openGroupPrivkey
        )

        //更改管理员metadata
        events.add(
            Event.createGroupBotSync(
                user.botKey,
                GroupBotSync(
                    groupId = groupId,
                    genPubkey = groupKeys.pubkey,
                    encryptPubkey = botKey.pubkey,
                    roles = admins,
                    createdAt = timestamp,
                    type = BotSyncType.ADMINS.type
                ).toJson(), botKey
            )
        )

        //更改群成员metadata
        val groupBotSync = GroupBotSync(
            groupId = groupId,
            genPubkey = groupKeys.pubkey,
            encryptPubkey = botKeys.pubkey,
            members = finalMembers,
            createdAt = timestamp,
            type = BotSyncType.MEMBERS.type
        )
        // Both bot syncs go to user.botKey, are signed with botKey and share the timestamp. The
        // admin sync always names botKey's pubkey, while this member sync names botKeys'.
        events.add(Event.createGroupBotSync(user.botKey, groupBotSync.toJson(), botKey))

        //创建群聊天室信息
        val metaDataExternalInfo = MetaDataExternalInfo().apply {
            // The creator's room starts visible, unmuted and not sticky, with zero read and
            // deleted times and on-screen names enabled.
            mute = false
            sticky = false
            deletedMsgAt = 0
            chatting = true
            hide = false
            lastReadedAt = 0
            type = ConversationRoomType.PRIVATE_GROUP.value
            alias = ""
            remark = ""
            onScreenNames = true
            tags = listOf()
        }
        // The group id fills the friend pubkey slot, and the event is signed with botKey.
        val metaDataExternalInfoEvent = Event.createUserMetadataExtraInfoEvent(
            friendPubkey = groupId,
            content = metaDataExternalInfo.toJson(),
            keys = botKey
        )
        events.add(metaDataExternalInfoEvent)
        // Publishes everything in insertion order, including events the caller had already put in
        // the list. Nothing is published if an earlier step throws.
        NostrClient.publishEvents(events)
    }

}
