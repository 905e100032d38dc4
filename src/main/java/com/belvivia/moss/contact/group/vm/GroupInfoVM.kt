package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.contact.group.GroupInfoInvoker
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.res.GroupGenerate
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.Keys
import activitytracker.AppConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.repo.flow.ConversationRepo
import app.repo.flow.GroupMetadataRepo
import unnamed.UploadFlowHelper
import java.io.File

/**
 * View model for the group info screen: creates groups, sends join requests, watches group data
 * and uploads the group avatar.
 */
class GroupInfoVM : GroupBaseVM<Boolean>() {

    /**
     * Replay of zero: upload states emitted while no collector is subscribed are dropped, not
     * buffered.
     */
    val applyChannel = MutableSharedFlow<UiState<String>>(0)
    val applyFlow = applyChannel
    // The join check's answer is kept for the screen, which may start collecting after it came.
    val errorChannel = MutableSharedFlow<UiState<Pair<String, String>>>(1)
    val errorFlow = errorChannel

    var generatedGroup: GroupGenerate? = null

    /**
     * Refreshes only when the caller reports a change; an unchanged result does nothing.
     */
    fun onGroupChanged(changed: Boolean, activity: GroupInfoActivity) {
        if (!changed) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            refreshGroupInfo(activity)
        }
    }

    /** Becomes true when a created group is ready locally and the screen can close. */
    val saveResult = MutableSharedFlow<Boolean>(0)

    /** Tells the join screen whether joining the group worked. */
    val joinState = MutableSharedFlow<Boolean>(0)

    /**
     * Creates a group of the current user and the given members: new keys for the group, its
     * member key and its signing key, then GroupInfoCreateGroupJob publishes the group's events.
     */
    fun createGroup(
        groupName: String,
        picture: String?,
        pubkeyList: Array<String>,
        isApplicationStatusOn: Boolean
    ) {
        // Without a signed-in user no group is created and nothing is sent.
        val currentUser = UserProfileManager.getCurrentUser() ?: return
        val members = ArrayList(pubkeyList.toList())
        // The owner is in the final member list exactly once, at the end.
        val finalMembers = ArrayList(members).apply {
            remove(currentUser.pubkey)
            add(currentUser.pubkey)
        }
        // Each member's entry of the bot sync carries the group key, encrypted to the member with
        // the key the sync names: the owner's for a group that reviews who joins, else the shared one.
        val groupKeys = KeyUtils.generateKeys()
        val encryptKey = if (isApplicationStatusOn) currentUser.secretKey else AppConfig.openGroupPrivkey
        viewModelScope.launch(Dispatchers.IO) {
            GroupInfoCreateGroupJob(
                botKey = Keys(currentUser.pubkey, currentUser.secretKey),
                groupName = groupName,
                groupMemberKeys = KeyUtils.generateKeys(),
                name = groupName,
                requiresReview = isApplicationStatusOn,
                picture = picture ?: "",
                members = members,
                about = "",
                vm = this@GroupInfoVM,
                user = currentUser,
                groupKeys = groupKeys,
                events = ArrayList(),
                admins = listOf(listOf(currentUser.pubkey, GroupMemberRole.OWNER.value.toString())),
                timestamp = AppConfig.currentTimeSeconds(),
                finalMembers = finalMembers.map { listOf(it, Nip44v2.encrypt(groupKeys.privkey, encryptKey, it).encodePayload()) }
            ).createGroup()
        }
    }

    val applyStateTag = "stateApply"
    val errorStateTag = "stateError"
    val normalStateTag = "stateNormal"
    /**
     * Does nothing unless both relay strings are given, and expects createGroup to have completed
     * for the current user.
     */
    fun sendGroupRequest(createdAt: Long, relays: String?, relayState: String?) {
        if (relays == null || relayState == null) {
            return
        }
        // Asks the backend whether this invitation may join; the answer comes on errorFlow.
        viewModelScope.launch(Dispatchers.IO) {
            GroupStateLoader(this@GroupInfoVM, createdAt, relays, relayState)()
        }
    }

    var groupId: String? = null
    /**
     * Conversation and metadata listeners share the two ready flags, so each can see whether the
     * other has already delivered.
     */
    fun observeGroup(activity: GroupInfoActivity, groupId: String?, invoker: GroupInfoInvoker) {
        val conversationReady = Ref.BooleanRef()
        val metadataReady = Ref.BooleanRef()
        this.groupId = groupId
        SubscriptionBinder.bindSubscription(
            activity,
            ConversationRepo.instance,
            ConversationChangeListener(groupId ?: "", this, conversationReady, metadataReady, activity)
        )
        SubscriptionBinder.bindSubscription(
            activity,
            GroupMetadataRepo.instance,
            GroupMetadataListener(this, metadataReady, conversationReady, activity)
        )
        MossNostrObservable.addNostrErrorListener(activity, HostMatchObserver(invoker))
        UserProfileManager.getCurrentUser()?.let {
            // Config is fetched only when the bot key is present but empty; a null bot key skips
            // this.
            if (it.botKey?.isEmpty() == true) {
                viewModelScope.launch {
                    UserProfileManager.cacheConfig()
                }
            }
        }
    }

    /** Joins the group the backend generated for this invitation, then reports the result. */
    fun refreshGroupInfo(activity: GroupInfoActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            joinState.emit(GroupJoinCoroutine(activity, this@GroupInfoVM)())
        }
    }

    /**
     * Called by the conversation and the metadata listeners when their part of a new group has
     * arrived; otherReady is the other listener's flag. With both there, the group's chat opens
     * and the screen closes.
     */
    fun finishOnSuccess(otherReady: Boolean, activity: GroupInfoActivity) {
        if (!otherReady) return
        viewModelScope.launch {
            OpenConversationCoroutine(activity, this@GroupInfoVM)()
            saveResult.emit(true)
        }
    }

    fun uploadFile(file: File) {
        viewModelScope.launch {
            // Unreadable files are skipped before any loading state is emitted.
            if (!FileUtils.isReadableFile(file)) return@launch
            applyChannel.emit(UiState.Loading())
            val st = UploadFlowHelper.uploadFlow(file, FilePurpose.AVATAR)
            val sc = UploadFileSuccessCoroutine(this, this@GroupInfoVM)
            UploadFlowHelper.collectResult(st, sc, UploadFileErrorCoroutine(this@GroupInfoVM))
        }
    }
}
