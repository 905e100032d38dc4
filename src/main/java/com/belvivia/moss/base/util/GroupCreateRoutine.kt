/*
 * Builds and sends the events that move a group to a new member key after members were removed.
 * invoke goes through the remaining members and, for each one, adds a gift-wrapped key event to
 * handleEvents, an encrypted key tag to groupKeyTagList and the member to newProxyKeys, all lists
 * owned by the caller. It then adds one bot sync event covering every tag in the list and signs
 * the role list. Last, it hands a copy of the events and the new metadata to GroupUpdateTask and
 * calls onFinish.
 */
package com.belvivia.moss.base.util

import activitytracker.AppConfig
import com.belvivia.moss.base.manager.GroupUpdateTask
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.BotSyncType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.nostr.model.GroupBotSync
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import fr.acinq.secp256k1.Hex
import kotlin.jvm.internal.Ref

/** A member key event for one member, gift-wrapped to that member. */
typealias KeyEvent = Event

/**
 * Re-keys a group after members were taken out: the members that stay get the new member key
 * ([proxyKeys]) each in their own gift wrap, the bot gets the keys encrypted for them with the
 * previous key as preGenPubkey, and the group metadata is published again under the new key
 * with the remaining members; the new key is then stored and [onFinish] runs.
 */
internal class GroupCreateRoutine(
    private val group: GroupMetadata,
    private val members: List<GroupMemberDto>?,
    private val existMembers: List<String>?,
    private val groupKeyTagList: MutableList<Array<String>>,
    private val handleEvents: MutableList<KeyEvent>,
    private val users: User,
    private val groupId: String,
    private val senderGroupKey: Keys,
    private val proxyKeys: Keys,
    private val newProxyKeys: MutableList<String>,
    private val encryptType: Int,
    private val keys: Keys,
    private val shareKey: GroupKey?,
    private val onFinish: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        // A null member list counts as empty; the bot sync and the metadata are still sent, then
        // with no members.
        val remaining = existMembers.orEmpty()
        // All key events and the bot sync share this one timestamp, so they carry the same
        // creation time.
        val now = AppConfig.now()
        // Every member gets the same payload, the new private key, so it is serialized once,
        // outside the loop.
        val memberKeyJson = GenerateMemberKey(proxyKeys.privkey).toJson()
        // Review groups encrypt the member keys for the bot with the owner's key, open groups
        // with the shared key.
        val reviewKeys = if (group.requiresReview) keys else Keys(AppConfig.sharedPubkey, AppConfig.sharedPrivkey)
        for (member in remaining) {
            handleEvents.add(
                Event.createGiftWarp(
                    member,
                    Event.createGroupGenerateMemberKey(
                        member, memberKeyJson, group.seed ?: "", senderGroupKey, now, users.pubkey,
                        group.adminSig ?: "", shareKey?.pubkey
                    )
                )
            )
            // The tag pairs the member with the new private key, encrypted with NIP-44 v2 between
            // the review key and that member.
            groupKeyTagList.add(
                arrayOf(member, Nip44v2.encrypt(proxyKeys.privkey, reviewKeys.privkey, member).encodePayload())
            )
            // newProxyKeys records which members were sent the new key.
            newProxyKeys.add(member)
        }
        // The bot sync lists every tag in groupKeyTagList, including any the caller added before
        // this call, and names the previous shared key as preGenPubkey when there is one.
        handleEvents.add(
            Event.createGroupBotSync(
                users.botKey,
                GroupBotSync(
                    groupId, proxyKeys.pubkey, reviewKeys.pubkey, groupKeyTagList.map { it.toList() },
                    preGenPubkey = shareKey?.pubkey, createdAt = now, type = BotSyncType.MEMBERS.type
                ).toJson(),
                keys
            )
        )
        // Roles of the members that stay, signed by the owner together with the admin key.
        val roles = members.orEmpty()
            .filter { it.pubkey != null && remaining.contains(it.pubkey) && it.role != GroupMemberRole.NORMAL.value }
            .map { listOf(it.pubkey ?: "", it.role.toString()) }
        // The signature covers the SHA-256 of the roles JSON followed by the sender key's pubkey,
        // signed with Schnorr using the owner's private key and hex-encoded; with members A
        // (staying, non-normal role), B (normal role) and C (removed, non-normal role), roles is
        // only [[A, role]].
        val rolesSig = Hex.encode(
            SchnorrUtils.sign(
                Sha256Utils.digest((roles.toJson() + senderGroupKey.pubkey).toByteArray(Charsets.UTF_8)),
                Hex.decode(keys.privkey)
            )
        )
        // A missing name, picture or notice becomes an empty string; only the remaining members
        // are listed.
        val createGroup = CreateGroup(
            group.name ?: "", group.requiresReview, group.picture ?: "", group.notice ?: "",
            remaining, roles, rolesSig, group.adminSig ?: "", group.disbanded
        )
        L.i("group $groupId re-keyed for ${remaining.size} members, encrypt type $encryptType")
        // GroupUpdateTask takes the generated keys in a mutable reference, set here to the new key
        // before the task runs.
        val genKeysRef = Ref.ObjectRef<Keys>()
        genKeysRef.element = proxyKeys
        // handleEvents is copied, so later changes to the caller's list do not reach the task;
        // onFinish runs only after run returns, and not if it throws.
        GroupUpdateTask(
            group, emptyList<Any>(), ArrayList(handleEvents), keys, genKeysRef, groupId, createGroup, senderGroupKey
        ).run()
        onFinish?.invoke()
    }
}
