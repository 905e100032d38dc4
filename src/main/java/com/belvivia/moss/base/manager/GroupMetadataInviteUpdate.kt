/*
 * Builds and dispatches the events that add invited pubkeys to an existing group. run collects the
 * current members plus the invitees, loads the group metadata and two key records, and signs the
 * list of non-normal roles with the user's key. It then creates one fresh member key pair and
 * wraps a generate-member-key event for each recipient. It adds a bot sync event carrying that key
 * encrypted for each recipient, plus a review-setting event, and hands the whole list to a
 * GroupInviteJob launched on the IO dispatcher.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.BotSyncType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.nostr.model.GroupBotSync
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.GroupReview
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import fr.acinq.secp256k1.Hex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo

class GroupMetadataInviteUpdate (
    private val groupId: String, // "群id"
    private val invitedPubkeys: List<String>, // "邀请用户pubkey列表(pubkey)"
    private val user: User ,
    private val timestamp: Long? ,
) {

    fun run() {
        // This is a set, so an invitee who is already a member is listed once; insertion order
        // carries into the members list.
        val pubkeyList = mutableSetOf<String>()
        val memberList = mutableListOf<List<String>>()
        val groupMemberRepo = GroupMemberRepo.DEFAULT
        groupMemberRepo.listMembers(groupId)?.forEach {
            val pubkey = it.pubkey
            if (pubkey != null) {
                pubkeyList.add(pubkey)
                // Members with a null pubkey are skipped entirely, and only members whose role
                // differs from NORMAL get a [pubkey, role] entry.
                if (it.role != GroupMemberRole.NORMAL.value) {
                    memberList.add(listOf(pubkey, it.role.toString()))
                }
            }
        }
        invitedPubkeys.forEach { pubkeyList.add(it) }

        val group = GroupMetadataRepo.instance.queryGroup(groupId)
        // Returns without building or sending anything when the group metadata or either key
        // record is missing; both key lookups use groupId.
        group ?: return
        val groupKeys = GroupKeyRepo.instance.findByPubkey(groupId)
        val groupTmKeys = GroupKeyRepo.instance.findByUuid(groupId)
        groupKeys ?: return
        groupTmKeys ?: return
        // Null key fields become empty strings instead of stopping the run.
        val keys = Keys(groupKeys.pubkey ?: "", groupKeys.privkey ?: "")
        val creatorKeys = Keys(user.pubkey, user.secretKey)
        val memberKeysText = memberList.toJson()
        // The signed text is the JSON role list followed directly by the group pubkey; its SHA-256
        // digest is Schnorr-signed with the user's secret key and stored hex-encoded as rolesSig.
        val creatorSig = memberKeysText + keys.pubkey
        val creatorHash = Sha256Utils.digest(creatorSig.toByteArray(Charsets.UTF_8))
        val creatorSign = SchnorrUtils.sign(creatorHash, Hex.decode(creatorKeys.privkey))
        val creatorSignHex = Hex.encode(creatorSign)

        val createGroup = CreateGroup(
            name = group.name ?: "",
            requiresReview = group.requiresReview,
            picture = group.picture ?: "",
            notice = group.notice ?: "",
            members = pubkeyList.toList(),
            roles = memberList,
            rolesSig = creatorSignHex,
            adminSig = group.adminSig ?: "",
            disbanded = group.disbanded,
        )
        val eventList = mutableListOf<Event>()

        // One key pair is generated per run and shared by every recipient, existing members
        // included.
        val memberKeys = KeyUtils.generateKeys()

        // A single timestamp is used for every generate-key event and for the bot sync record.
        val now = AppConfig.currentTime()
        // 加群通知bot
        val memberGenerateKeyList = mutableListOf<List<String>>()
        // Each recipient gets a gift-wrapped event holding the new private key, plus an entry
        // pairing its pubkey with that key encrypted through Nip44v2.
        pubkeyList.forEach { receiver ->
            val params = GenerateMemberKey(memberKeys.privkey)
            val content = params.toJson()
            eventList.add(
                Event.createGiftWarp(receiver,
                    Event.createGroupGenerateMemberKey(
                        memberKey = receiver,
                        content = content,
                        seed = group.seed ?: "",
                        adminKeys = keys,
                        createdAt = now,
                        ownerKey = creatorKeys.pubkey,
                        adminSig = group.adminSig ?: "",
                    )
                )
            )
            // The user's key is used when the group requires review, otherwise the app-wide
            // private key; receiverKeys makes the same choice, so encryptPubkey matches the key
            // used here.
            memberGenerateKeyList.add(listOf(receiver,
                Nip44v2.encrypt(
                    memberKeys.privkey,
                    if (createGroup.requiresReview) creatorKeys.privkey else AppConfig.privateKey,
                    receiver,
                ).encodePayload()
            ))
        }

        val receiverKeys = if (createGroup.requiresReview) creatorKeys else Keys(
            AppConfig.publicKey, AppConfig.privateKey
        )
        val botContent = GroupBotSync(
            groupId = groupId,
            genPubkey = memberKeys.pubkey,
            encryptPubkey = receiverKeys.pubkey,
            members = memberGenerateKeyList,
            preGenPubkey = groupTmKeys.pubkey,
            createdAt = now,
            type = BotSyncType.MEMBERS.type,
        )
        // Addressed to the user's bot and signed with the user's keys, whereas the review event
        // below is signed with the group keys.
        val content = Event.createGroupBotSync(
            botPubKey = user.botKey,
            content = botContent.toJson(),
            keys = creatorKeys,
        )
        eventList.add(content)

        // The review flag is Nip44v2-encrypted from the group private key to the bot key.
        eventList.add(
            Event.createGroupReview(
                groupId = groupId,
                botPubKey = user.botKey,
                content = Nip44v2.encrypt(
                    GroupReview(
                        groupId = groupId,
                        requiresReview = createGroup.requiresReview
                    ).toJson(),
                    keys.privkey,
                    user.botKey
                ).encodePayload(),
                keys = keys,
            )
        )

        // run returns before anything is sent; the job runs in a new IO scope that nothing here
        // keeps, awaits or cancels.
        CoroutineScope(Dispatchers.IO).launch {
            val job = GroupInviteJob(
                group = group,
                eventList = eventList,
                groupId = groupId,
                user = user,
                timestamp = timestamp,
                creatorKeys = creatorKeys,
                memberKeys = memberKeys,
                createGroup = createGroup,
                groupKeys = keys
            )
            job.run()
        }
    }
}
