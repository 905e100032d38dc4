package com.belvivia.moss.contact.group.vm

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
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GenerateMemberKey
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import fr.acinq.secp256k1.Hex
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import repo.ConversationRepo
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
    val errorChannel = MutableSharedFlow<Boolean>(0)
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

    fun createGroup(
        groupName: String,
        picture: String?,
        pubkeys: Array<String>,
        publicAccess: Boolean
    ) {
        val gifwarpList = arrayListOf<Pair<Kind, Event>>()
        // Without a signed-in user no group is created and nothing is sent.
        val currentUser = UserProfileManager.getCurrentUser() ?: return
        val ownerKeys = Keys(currentUser.pubkey, currentUser.secretKey)
        // Fresh keys on every call: the shared pool key, the group key pair and the member key
        // pair are all new per group.
        val sharedKey = KeyUtils.generateKeys().privkey
        val groupKeys = KeyUtils.generateKeys()
        val generatedMemberKey = KeyUtils.generateKeys()
        val createdAt = AppConfig.currentTimeSeconds()
        val memberPubkeys = pubkeys.toMutableList()
        val keys = mutableListOf<List<String>>()
        val ownerKeyList = mutableListOf<List<String>>()
        // Removing then adding puts the owner exactly once, at the end, even if the caller listed
        // them zero or several times.
        memberPubkeys.remove(ownerKeys.pubkey)
        memberPubkeys.add(ownerKeys.pubkey)

        // The owner signs the group public key, and each member's wrapped event carries this
        // signature.
        val sig = Hex.encode(
            SchnorrUtils.sign(
                Hex.decode(groupKeys.pubkey),
                Hex.decode(ownerKeys.privkey)
            )
        )

        // create gift warp for every member
        memberPubkeys.forEach {
            gifwarpList.add(
                Event.createGiftWarp(
                    it,
                    Event.createGroupGenerateMemberKey(
                        it,
                        GenerateMemberKey(generatedMemberKey.privkey).toJson(),
                        sharedKey,
                        groupKeys,
                        createdAt,
                        ownerKeys.pubkey,
                        sig
                    )
                )
            )

            // encrypt member key for every member
            keys.add(
                listOf(
                    it,
                    Nip44v2.encrypt(
                        generatedMemberKey.privkey,
                        if (publicAccess) ownerKeys.privkey else AppConfig.defaultPrivkey,
                        it
                    ).encodePayload()
                )
            )
        }

        // Only the owner receives the group private key, encrypted to their own public key.
        ownerKeyList.add(
            listOf(
                ownerKeys.pubkey,
                Nip44v2.encrypt(groupKeys.privkey, ownerKeys.privkey, ownerKeys.pubkey)
                    .encodePayload()
            )
        )

        val tmpOwnerEvent = Event.createGroupGenerateMemberKey(
            ownerKeys.pubkey,
            GenerateMemberKey(generatePrivKey = groupKeys.privkey).toJson(),
            sharedKey,
            ownerKeys,
            createdAt,
            ownerKeys.pubkey
        )

        val creatorEventWrap = Event.createGiftWarp(ownerKeys.pubkey, tmpOwnerEvent)
        gifwarpList.add(creatorEventWrap)
        L.d(tmpOwnerEvent.second.createdAt.toString())
        // The three sends run in order inside one coroutine; the pool is opened with the shared
        // key before the creation events are sent to it.
        viewModelScope.launch(Dispatchers.IO) {
            // upload gift warp to ensure every one receive updated group meta data and
            // join public key for group creator

            val poolSharedKey = sharedKey
            val pool = groupKeys
            // firstly, use the shared key to create a pool
            send(gifwarpList, poolSharedKey, pool, listOf(poolSharedKey), listen = true)

            send(
                Event.createCreactionEvent(
                    pool.pubkey,
                    if (publicAccess) 0 else 1,
                    groupName,
                    about = "",
                    picket = picture,
                    "",
                    keys,
                    poolSharedKey
                ), pool, listOf(poolSharedKey)
            )

            // Short pause between the two creation events, the second of which is addressed by the
            // group public key rather than the shared key.
            delay(500)
            send(
                Event.createCreactionEvent(
                    pool.pubkey,
                    if (publicAccess) 0 else 1,
                    groupName,
                    about = "",
                    picket = picture,
                    "",
                    ownerKeyList,
                    pool.pubkey
                ),
                pool,
                listOf(pool.pubkey),
            )
            L.d("keys${keys.size} + $memberPubkeys")

            // The group is stored locally and kept in generatedGroup only after all sends, so a
            // join request made before this finishes sees no generated group.
            GroupModel.getInstance(currentUser.pubkey).insertGroupMember(
                pool.pubkey, generatedMemberKey.privkey, ownerKeys.pubkey, publicAccess
            )
            generatedGroup =
                GroupGenerate(pool.pubkey, generatedMemberKey.privkey, ownerKeys.pubkey, publicAccess)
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
        viewModelScope.launch {

            GroupModel.getInstance(UserProfileManager.getCurrentUser()!!.pubkey).insertGroupRequestStatus(
                generatedGroup!!.pubkey,
                generatedGroup!!.privkey,
                generatedGroup!!.creator,
                generatedGroup!!.publicAccess,
                1
            )
            val generatedSharedKey = UserProfileManager.getRequestSharedKey()
            val pubkeyWarp = Event.createRelayGiftWarp(
                generatedSharedKey,
                relays!!,
                relayState!!
            )

            val infoList = mutableListOf(
                listOf(
                    generatedGroup!!.pubkey,
                    booleanToString(generatedGroup!!.publicAccess),
                    createdAt.toString(),
                    UserProfileManager.getCurrentUser()!!.bit32pubkey
                )
            )

            // A second, empty entry follows the group info row.
            infoList.add(
                listOf()
            )

            val keyState = KeyUtils.generateKeys()
            createApplyGiftWarp(generatedSharedKey, pubkeyWarp!!, infoList, keyState.privkey)
        }
    }

    var groupId: String? = null
    /**
     * Conversation and metadata listeners share the two ready flags, so each can see whether the
     * other has already delivered.
     */
    fun observeGroup(activity: GroupInfoActivity, groupId: String, invoker: GroupInfoInvoker) {
        val conversationReady = Ref.BooleanRef()
        val metadataReady = Ref.BooleanRef()
        this.groupId = groupId
        SubscriptionBinder.bind(
            activity,
            ConversationRepo.instance,
            ConversationChangeListener(groupId, this, conversationReady, metadataReady, activity)
        )
        SubscriptionBinder.bind(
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

    fun refreshGroupInfo(activity: GroupInfoActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            QueryRemoteFlow.groupJoinRequest(
                activity.intent.getStringExtra(EXTRA_GROUP_INFO),
                onSuccess = {
                    if (it.joinStatus == true) {
                        viewModelScope.launch(Dispatchers.IO) {
                            val conversation = ContactFlow.addConversation(it.id, it.name, it.picture, ConversationType.GROUP)

                            conversation?.apply {
                                activity.openMainAndHandleAction(
                                    MainAction.MOSS_CHAT,
                                    conversation.pubkey,
                                    true
                                )
                                activity.finish()
                            } ?: kotlin.run {
                                L.e("remote load fail!")
                            }
                        }
                    }
                }
            )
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
