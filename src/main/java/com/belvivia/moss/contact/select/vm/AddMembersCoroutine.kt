/*
 * Adds users to a group by building a batch of Nostr events and publishing them in one call. For
 * each id in usersId it queues a gift-wrapped member-key event and records an encrypted candidate
 * entry. It then gathers the privileged members, signs that list with the admin key, and queues a
 * bot sync event, group metadata, a burn-config event and an "added" notification. The events,
 * signed and candidateSigned lists come from the caller and are only appended to, so each call of
 * invokeSuspend adds to whatever they already hold.
 */
package com.belvivia.moss.contact.select.vm

import app.repo.flow.GroupMemberRepo
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.BotSyncType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.nostr.model.GroupBotSync
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import fr.acinq.secp256k1.Hex
import kotlinx.coroutines.delay

/**
 * Holds everything one add-members run needs; completion and onDone are told only after
 * publishEvents has been called.
 */
internal class AddMembersCoroutine(
    val group: GroupMetadata,
    val signed: ArrayList<List<String>>,
    val adminKey: Keys,
    val authKey: Keys,
    val events: ArrayList<Event>,
    val user: User,
    val groupId: String,
    val delegateKey: Keys,
    val candidateSigned: ArrayList<List<String>>,
    val groupKey: GroupKey?,
    val timestamp: Long,
    val addedUserIds: Array<String>,
    val completion: SelectContactVM,
    val onDone: () -> Unit,
    val usersId: Array<String>
) {
    /**
     * Pairs of pubkey and role for members whose role is not NORMAL; it is rebuilt on each run and
     * feeds both the admin signature and the replacement metadata.
     */
    var memberSigned: ArrayList<List<String>> = arrayListOf()

    /**
     * Hex Schnorr signature over memberSigned plus the auth pubkey; it stays empty until
     * invokeSuspend computes it.
     */
    var adminSignature = ""

    suspend fun invokeSuspend() {
        // Without a seed no member-key events or candidate entries are added, but the bot sync
        // below is still sent with whatever candidateSigned already holds.
        group.seed?.let { seed ->
            usersId.forEach {
                events.add(
                    Event.createGiftWarp(
                        it,
                        Event.createGroupGenerateMemberKey(
                            it, toJson(GenerateMemberKey(delegateKey.privkey)),
                            seed, authKey, timestamp,
                            group.owner ?: "",
                            group.adminSig ?: "",
                            groupKey?.pubkey ?: ""
                        )
                    )
                )
                // The second encryption key depends on requiresReview: the admin private key when
                // review is on, otherwise the app default key, matching the pubkey chosen for the
                // bot sync below.
                candidateSigned.add(
                    listOf(
                        it,
                        Nip44v2.encrypt(
                            delegateKey.privkey,
                            if (group.requiresReview)
                                adminKey.privkey
                            else AppConfig.DEFAULT_PRIVKEY, it
                        ).encodePayload()
                    )
                )
            }
        }
        // Reset so the role list reflects only the current repository state.
        memberSigned = arrayListOf()
        // A null group id queries with an empty string; a null result leaves memberSigned empty.
        GroupMemberRepo.DEFAULT.listMembers(group.id.orEmpty())?.filter {
            GroupMemberRole.NORMAL.value != it.role
        }?.forEach {
            // Members without a pubkey are skipped.
            it.pubkey?.let { pubkey ->
                memberSigned.add(listOf(pubkey, it.role.toString()))
            }
        }
        signed.add(
            listOf(
                adminKey.pubkey,
                Nip44v2.encrypt(
                    authKey.privkey,
                    adminKey.privkey,
                    adminKey.pubkey
                ).encodePayload()
            )
        )
        // Same requiresReview choice as the candidate encryption, so the pubkey sent to the bot
        // belongs to the key that was used.
        val keys = if (group.requiresReview) adminKey else Keys(AppConfig.DEFAULT_PUBKEY, AppConfig.DEFAULT_PRIVKEY)
        events.add(
            Event.createGroupBotSync(
                user.botKey,
                toJson(
                    GroupBotSync(
                        groupId,
                        delegateKey.pubkey,
                        keys.pubkey,
                        candidateSigned,
                        null,
                        groupKey?.pubkey,
                        timestamp,
                        BotSyncType.MEMBERS.type
                    )
                ), adminKey
            )
        )
        // Signs the SHA-256 digest of the JSON member list followed by the auth pubkey, using the
        // admin private key.
        adminSignature = Hex.encode(
            SchnorrUtils.sign(
                Sha256Utils.digest(
                    (toJson(memberSigned) +
                            authKey.pubkey).toByteArray()
                ), Hex.decode(adminKey.privkey)
            )
        )
        // Suspends for 1.5 s; cancelling the calling coroutine here stops the run before anything
        // is published.
        delay(1500)
        // Metadata and burn config are queued only when both name and seed are present.
        group.name?.let {
            val replace = CreateGroup(
                it, group.requiresReview, group.picture.orEmpty(), group.notice.orEmpty(),
                usersId.toList(), memberSigned, adminSignature, group.adminSig ?: "", group.disbanded
            )
            group.seed?.let { seed ->
                events.add(
                    Event.createGiftWarp(
                        delegateKey.pubkey, Event.createGroupMetadata(
                            group.owner ?: "", delegateKey.pubkey,
                            groupId, toJson(replace), seed, authKey, group.adminSig ?: ""
                        )
                    )
                )
                // A null burn-config event is simply not added.
                ChatEventProcessor.instance.createBurnConfigEvent(groupId, delegateKey.pubkey, authKey)
                    ?.let { event ->
                        events += event
                    }
            }
        }

        //send add notification to group
        val realName = addedUserIds.getOrNull(0)?.let { UserMetadataRepo.DEFAULT.findByPubkey(it) }?.realName
        //group management message
        val message = GroupNotification(
            GroupNotificationType.ADD.value,
            GroupNotificationInfo(
                realName.orEmpty(), addedUserIds.toList(),
                user.showName
            )
        )

        // The notification names only the first added user; an empty addedUserIds gives an empty
        // real name.
        val event = Event.createGroupMessage(
            groupId, delegateKey.pubkey, MessageType.GROUP_NOTIFICATION,
            toJson(message), adminKey
        )
        events += Event.createGiftWarp(
            delegateKey.pubkey,
            event
        )
        // All queued events go out in append order in a single call.
        NostrClient.publishEvents(events)
        completion.finished = true
        onDone()
    }
}
