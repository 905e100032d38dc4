/*
 * Turns contact selections into group member updates and keeps the group id and a finished flag
 * for the screen. updateMembers reads the current user, the stored group key and the metadata on
 * the calling thread, then hands them, with freshly generated group keys, to a coroutine on
 * Dispatchers.IO. memberAddMember does its lookups inside a viewModelScope coroutine, builds a
 * batch of events and publishes them together. load may start a contacts coroutine, binds a
 * conversation listener to the activity and preloads media off the main thread. finished is only
 * ever set to true, either after memberAddMember publishes or by refreshMembers.
 */
package com.belvivia.moss.contact.select.vm

import androidx.lifecycle.viewModelScope
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.GroupKeyQuery
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.UserMetadataRepo
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.contact.select.SelectContactActivity
import com.belvivia.moss.contact.select.SelectContactFinishInvoker
import com.belvivia.moss.media_preview.util.MediaPreviewStore
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.model.BotSyncType
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.nostr.model.GroupBotSync
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.nostr.model.GroupMemberChangeType
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import activitytracker.AppConfig

class SelectContactVM : StateViewModel<Boolean>() {

    /**
     * Overwritten from the argument at the start of updateMembers and memberAddMember, before any
     * null check, so a null argument still clears it.
     */
    var groupId: String? = null
    /**
     * Nothing in this class resets it to false once it is set.
     */
    var finished = false

    /**
     * Cập nhật thành viên group: tạo key group mới rồi xử lý trên Dispatchers.IO.
     */
    fun updateMembers(
        newGroupId: String?,
        originalPks: Array<String>,
        newPks: Array<String>?,
        callback: (() -> Unit)?
    ) {
        this.groupId = newGroupId
        // Without a group id or new pubkeys, the call only stores the id, and callback is never
        // invoked.
        if (newGroupId != null && newPks != null) {
            val eventList = arrayListOf<Event>()
            val currentUser = UserManager.getCurrentUser()
            if (currentUser != null) {
                val selfKeys = Keys(currentUser.pubkey, currentUser.secretKey)
                // New keys are generated on every call, even when a later lookup fails and no
                // coroutine starts.
                val newGroupKeys = KeyUtils.generateKeys()
                val createdAt = AppConfig.now()
                // The stored group key is looked up twice with newGroupId: by pubkey here and by
                // uuid below. Only this first lookup must succeed; the uuid result may be null
                // when passed on.
                val currentGroupKey = GroupKeyRepo.instance.findByPubkey(newGroupId)
                if (currentGroupKey != null) {
                    // Missing halves of the stored key become empty strings instead of stopping
                    // the update.
                    val groupKeys = Keys(currentGroupKey.pubkey ?: "", currentGroupKey.privkey ?: "")
                    // memberList and notifyList, like eventList, are passed to the coroutine
                    // empty.
                    val memberList = arrayListOf<List<String>>()
                    val notifyList = arrayListOf<List<String>>()
                    val groupKey = GroupKeyRepo.instance.findByUuid(newGroupId)
                    val metadata = GroupMetadataRepo.instance.queryGroup(newGroupId)
                    // Without group metadata, nothing is launched and callback is never called.
                    if (metadata != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            // callback ?: {} guarantees the coroutine always receives a non-null
                            // function.
                            AddMembersCoroutine(
                                metadata,
                                notifyList,
                                selfKeys,
                                groupKeys,
                                eventList,
                                currentUser,
                                newGroupId,
                                newGroupKeys,
                                memberList,
                                groupKey,
                                createdAt,
                                originalPks,
                                this@SelectContactVM,
                                callback ?: {},
                                newPks
                            ).invokeSuspend()
                        }
                    }
                }
            }
        }
    }

    /**
     * Bind listener cho ConversationRepo theo vòng đời activity và xử lý danh sách trên Dispatchers.IO.
     */
    fun load(
        contactIds: ArrayList<Any>,
        activity: SelectContactActivity,
    ) {
        // The contacts coroutine runs only when botKey is non-null and empty. A null botKey makes
        // the comparison false.
        UserManager.getCurrentUser()?.run {
            if (botKey?.isEmpty() == true) {
                viewModelScope.launch { LoadContactsCoroutine().run() }
            }
        }

        SubscriptionBinder.bindSubscription(
            activity,
            ConversationRepo.instance,
            SelectContactConversationListener(this, activity)
        )

        // load returns without waiting for the preload.
        viewModelScope.launch(Dispatchers.IO) {
            MediaPreviewStore.preload(contactIds)
        }

    }

    fun memberAddMember(
        newGroupId: String?,
        itemIds: Array<String>,
        finishInvoker: SelectContactFinishInvoker?
    ) {
        this.groupId = newGroupId
        // A null id ends the call after clearing groupId, so finishInvoker never runs.
        newGroupId ?: return
        viewModelScope.launch {
            // A missing metadata, key or user ends the coroutine silently. In that case nothing is
            // published and finished keeps its value.
            val metadata = GroupMetadataRepo.instance.queryGroup(newGroupId) ?: return@launch
            val eventList = arrayListOf<Event>()
            val groupKey = GroupKeyRepo.instance.findByUuid(newGroupId) ?: return@launch
            val currentUser = UserManager.getCurrentUser() ?: return@launch
            val selfKeys = Keys(currentUser.pubkey, currentUser.secretKey)

            val tempList = arrayListOf<List<String>>()
            // For each selected pubkey this builds a gift-wrapped add-member event addressed to
            // it. When the group key has a private key, it also adds a pair of that pubkey and
            // Nip44v2.encrypt of the private key with AppConfig.botPrivkey. For example, two ids
            // give two wrapped events and up to two pairs.
            for (itemContactId in itemIds) {
                // keyContent is built from groupKey.privkey even when that is null. Only tempList
                // skips a null key.
                val keyContent = GenerateMemberKey(
                    groupKey.privkey
                ).toJson()
                val addMemberEvent = Event.createGroupMemberAddMember(
                    keyContent,
                    metadata.seed ?: "",
                    itemContactId,
                    metadata.owner ?: "",
                    selfKeys,
                    groupKey.createdAt
                )
                eventList.add(Event.createGiftWarp(itemContactId, addMemberEvent))

                groupKey.privkey?.let { privkey ->
                    tempList.add(
                        listOf(
                            itemContactId,
                            Nip44v2.encrypt(
                                privkey,
                                AppConfig.botPrivkey,
                                itemContactId
                            ).encodePayload()
                        )
                    )
                }
            }

            // This suspends the coroutine for one second before the group-wide events are built;
            // it does not block a thread.
            delay(1000L)

            // Without a group pubkey, the change, notification and bot sync events are skipped.
            // The per-member events are still published, and finished is still set.
            groupKey.pubkey?.let { groupPubkey ->

                val memberChange = GroupMemberChange(
                    GroupMemberChangeType.INVITE.value,
                    groupId = newGroupId,
                    newMembers = itemIds.toMutableList()
                ).toJson()
                val messageMemberChange = Event.createGroupMemberChange(
                    groupPubkey,
                    memberChange,
                    selfKeys
                )
                eventList.add(Event.createGiftWarp(groupPubkey, messageMemberChange))

                // Only the first selected pubkey's real name is used. An empty itemIds or an
                // unknown user gives an empty string, while the full id list is still included.
                val adUserMetadata = itemIds.getOrNull(0)?.let { UserMetadataRepo.instance.findByPubkey(it) }
                val notification = GroupNotification(
                    type = GroupNotificationType.ADD.value,
                    info = GroupNotificationInfo(
                        adUserMetadata?.realName ?: "",
                        itemIds.toList(),
                        currentUser.showName
                    )
                )
                val messageNotification = Event.createGroupMessage(
                    newGroupId,
                    groupPubkey,
                    MessageType.GROUP_NOTIFICATION,
                    notification.toJson(),
                    selfKeys
                )
                eventList.add(
                    Event.createGiftWarp(
                        groupPubkey,
                        messageNotification
                    )
                )

                // This takes the key at index 1 of the query result. With fewer than two results,
                // or on a null result, preGenPubkey is an empty string.
                val pubkey = (BaseRepo.runSafely(
                    GroupKeyQuery(
                        GroupKeyRepo.instance,
                        groupPubkey,
                        5
                    )
                ) as List<GroupKey>?)?.getOrNull(1)?.pubkey ?: ""

                // members is tempList, so pubkeys skipped because of a null private key are absent
                // from the sync.
                val memberSync = Event.createGroupBotMemberSync(
                    currentUser.botKey,
                    GroupBotSync(
                        groupId = newGroupId,
                        genPubkey = groupPubkey,
                        encryptPubkey = AppConfig.botPubkey,
                        members = tempList,
                        preGenPubkey = pubkey,
                        createdAt = groupKey.createdAt,
                        type = BotSyncType.INVITE.type
                    ).toJson(),
                    selfKeys
                )

                eventList.add(memberSync)

            }

            // All events go out in one call, in build order: the per-member wraps first, then the
            // change, the notification and the bot sync.
            NostrClient.publishEvents(eventList)

            // This is set only after publishEvents returns, and before finishInvoker runs.
            finished = true

            finishInvoker?.invoke()

        }

    }

    /** The members were removed: an update of the group's conversation may now close the screen. */
    fun refreshMembers() {
        // Unlike memberAddMember, this publishes nothing and only marks the screen as finished.
        finished = true
    }
}
