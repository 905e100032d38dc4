/*
 * Joins a generated group as the current user. It decrypts the group's session keys and saves
 * them, then publishes a gift-wrapped invite and a join notification to the group key. Finally it
 * subscribes to the group's gift wraps. invoke returns false, with nothing published, when the
 * generated group, current user, secret key or stored group key pubkey is missing, and true
 * otherwise. Saving runs on RepoHolder.dispatcher while invoke suspends on a CompletableDeferred,
 * so reading the key back has to follow the await.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.SyncCoordinator
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.sdk.model.res.GroupGenerateKeyDecryptType
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.nostr.model.GroupMemberChangeType
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupKeySaveTask
import app.repo.flow.RepoHolder
import activitytracker.AppConfig

internal class GroupJoinCoroutine(
    private val activity: GroupInfoActivity,
    private val viewModel: GroupInfoVM,
) {

    suspend operator fun invoke(): Boolean {
        val generatedModel = viewModel.generatedGroup

        // Each missing prerequisite (generated group, current user, secret key) ends the join
        // with nothing published, and the join is reported as failed.
        if (generatedModel == null) {
            return false
        }
        val user = UserProfileManager.getCurrentUser()

        if (user == null) {
            return false
        }

        val secretKey = user.secretKey

        if (secretKey == null) {
            return false
        }

        val groupKeyList = ArrayList<GroupKey>()
        // If sessionKeys is null the list stays empty. Any entry whose decryption gives a null
        // privkey is skipped, so the list can be shorter than sessionKeys.
        generatedModel.sessionKeys?.forEach {
            val groupKey = GroupKey()
            groupKey.type = GroupKeyType.NORMAL.value
            // Every key is stored under the group id, which is the id findByUuid uses later to
            // read it back.
            groupKey.id = generatedModel.groupId
            // Decryption uses the user's secret key when decryptType maps to USER, and
            // AppConfig.defaultSecretKey for any other type. encryptPubkey is the other key in
            // each case.
            groupKey.privkey = Nip44v2.decrypt(
                it.encryptedSessionKey,
                if (GroupGenerateKeyDecryptType.Companion.valueOf(it.decryptType) == GroupGenerateKeyDecryptType.USER) secretKey else AppConfig.defaultSecretKey,
                it.encryptPubkey
            )

            groupKey.privkey?.let { privkey ->
                groupKey.pubkey = KeyUtils.derivePubkey(privkey)
                groupKey.createdAt = it.createdAt
                L.d("${groupKey.id} ${groupKey.pubkey}")
                groupKeyList.add(groupKey)
            }
        }

        // Saving goes through the repo dispatcher, and the join waits for it before reading the key.
        val keysSaved = kotlinx.coroutines.CompletableDeferred<Unit>()
        RepoHolder.dispatcher.execute {
            try {
                for (groupKey in groupKeyList){
                    GroupKeySaveTask(GroupKeyRepo.instance, groupKey, 0)()
                }
            } finally {
                // Completing in finally releases the await below even if a save throws, so invoke
                // cannot wait forever on a failed save.
                keysSaved.complete(Unit)
            }
        }

        // The user is fetched again here, and its pubkey and secret key are used to build both
        // events.
        val currentUser = UserProfileManager.getCurrentUser()

        if (currentUser == null) {
            return false
        }

        val nostrKey = Keys(
            currentUser.pubkey,
            currentUser.secretKey
        )

        // Waits for the dispatched saves to finish before the key is read back by
        // group id.
        keysSaved.await()

        // This can be null when no session key decrypted and no key was stored for this id
        // earlier, and then the join fails.
        val conversationKey = GroupKeyRepo.instance.findByUuid(generatedModel.groupId)

        if (conversationKey == null) {
            return false
        }

        val conversationPubkey = conversationKey.pubkey

        if (conversationPubkey == null) {
            return false
        }

        // Both events are gift-wrapped to the group pubkey. The first is an INVITE member change
        // that names only the current user. The second is a GROUP_NOTIFICATION message of type
        // JOIN that carries the user's showName and pubkey.
        val eventList = ArrayList<Event>()

        eventList.add(
            Event.createGiftWarp(
                conversationPubkey,
                Event.createGroupMemberChange(
                    conversationPubkey,
                    GroupMemberChange(
                        GroupMemberChangeType.INVITE.value,
                        generatedModel.groupId,
                        listOf(currentUser.pubkey)
                    ).toJson(),
                    nostrKey
                )
            )
        )

        eventList.add(
            Event.createGiftWarp(
                conversationPubkey,
                Event.createGroupMessage(
                    generatedModel.groupId,
                    conversationPubkey,
                    MessageType.GROUP_NOTIFICATION,
                    GroupNotification(
                        GroupNotificationType.JOIN.value,
                        GroupNotificationInfo(
                            (currentUser.showName),
                            pubkey = currentUser.pubkey
                        )
                    ).toJson(),
                    nostrKey
                )
            )
        )

        NostrClient.publishEvents(eventList)

        kotlinx.coroutines.delay(1000)

        SubscriptionManager.subscribeGroupGiftWrap(AppConfig.currentTime(), currentUser)

        // The key is looked up again instead of reusing conversationPubkey. If it is gone, the
        // gift-wrap sync is skipped but invoke still returns true.
        val groupPubkey = GroupKeyRepo.instance.findByUuid(generatedModel.groupId)?.pubkey

        if (groupPubkey != null) {
            // Starts gift-wrap sync for this group id against its single pubkey, and hands
            // GroupContactTask the view model and activity.
            SyncCoordinator.subscribeGiftWraps(
                currentUser,
                generatedModel.groupId,
                listOf(groupPubkey),
                0,
                GroupContactTask(viewModel, currentUser, activity)
            )
        }
        return true
    }

}
