/*
 * Handles fragment results for two group screens, choosing the branch by the action number given
 * at construction. With action 0 the host is treated as GroupInfoActivity, and a photo path from
 * the photo bottom sheet starts an upload through the activity's view model. With any other action
 * the host is treated as GroupManageActivity. If the result says the user is leaving, the listener
 * reads group metadata, members and keys from the repositories, builds a batch of signed events
 * announcing the disband and publishes them in one call. That branch then routes the app to its
 * root with the back stack cleared, whether or not anything was published.
 */
package com.belvivia.moss.contact.group

import android.content.Intent
import android.os.Bundle
import java.io.File
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.contact.group.vm.GroupMetadataVM
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.nostr.model.BotSyncType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupBotSync
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.GroupReview
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.toJson
import com.xiaojinzi.component.impl.Router
import fr.acinq.secp256k1.Hex
import kotlinx.coroutines.launch
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo

/**
 * Fragment 结果回调：
 * 0：[GroupInfoActivity] 选择头像的结果；
 * 其他：[GroupManageActivity] 确认离开后发布解散群的事件，再回到首页。
 */
class GroupFragmentResultListener(
    val activity: BaseActivity<*, *>,
    val action: Int,
) : FragmentResultListener {
    /**
     * Each branch casts the host activity to a specific type, so a listener registered with the
     * wrong action for its activity fails with a ClassCastException.
     */
    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        when (action) {
            0 -> {
                activity as GroupInfoActivity
                // Only the "selectPhotoBottomSheetFragment" request key is handled; results under
                // any other key are ignored.
                when (requestKey) {
                    "selectPhotoBottomSheetFragment" -> {
                        val filePaths = result.getStringArrayList("filePaths")
                        // The upload runs in the activity's lifecycle scope and is cancelled if
                        // the activity is destroyed. A null upload URL leaves the picture
                        // unchanged.
                        // The uploaded URL comes back on the view model's apply flow, which
                        // GroupInfoStateCollector turns into the group picture.
                        if (!filePaths.isNullOrEmpty()) {
                            // Only the first selected path is uploaded; any further paths are
                            // ignored.
                            activity.viewModel.uploadFile(File(filePaths[0]))
                        }
                    }
                }
            }
            else -> {
                activity as GroupManageActivity
                // getBoolean yields false when "isLeave" is absent, so such a result publishes
                // nothing and only navigates home.
                val isLeave = result.getBoolean("isLeave")
                if (isLeave) {
                    val vm = activity.viewModel as GroupMetadataVM
                    val groupId = activity.groupId
                    if (groupId != null) {
                        // If the group is not found locally, nothing is published, but the
                        // navigation below still runs.
                        val metadata = GroupMetadataRepo.instance.queryGroup(groupId)
                        if (metadata != null) {
                            val pubkeyList: ArrayList<String> = arrayListOf()
                            val pubkeyListWithoutNormal: ArrayList<List<String>> = arrayListOf()
                            // Members without a pubkey are skipped. Every other member goes into
                            // pubkeyList, and only those whose role is not NORMAL also go into the
                            // role list as a [pubkey, role text] pair. For example, members A
                            // (NORMAL) and B (another role) give pubkeyList [A, B] and a role list
                            // holding only [B, B's role]. A null member list leaves both lists
                            // empty.
                            GroupMemberRepo.DEFAULT.listMembers(groupId)?.forEach {
                                val pubkey = it.pubkey
                                if (pubkey != null) {
                                    pubkeyList.add(pubkey)
                                    if (it.role != GroupMemberRole.NORMAL.value) {
                                        pubkeyListWithoutNormal.add(
                                            listOf(pubkey, it.role.toString()),
                                        )
                                    }
                                }
                            }

                            // Both keys are looked up by the group id, one by pubkey and one by
                            // uuid. groupKey becomes the group key pair used to sign the review
                            // and metadata. masterKey supplies the recipient of the gift wraps and
                            // the createdAt sent to the bot. If either key is missing, nothing is
                            // published.
                            val groupKey = GroupKeyRepo.DEFAULT.findByPubkey(groupId)
                            val masterKey = GroupKeyRepo.DEFAULT.findByUuid(groupId)

                            if (groupKey != null && masterKey != null) {
                                // A null pubkey or privkey becomes an empty string here.
                                val groupKeys =
                                    Keys(groupKey.pubkey ?: "", groupKey.privkey ?: "")
                                val adminPubkeyOfMe =
                                    UserProfileManager.getCurrentUser()
                                if (adminPubkeyOfMe != null) {
                                    val signKeys =
                                        Keys(adminPubkeyOfMe.pubkey, adminPubkeyOfMe.secretKey)
                                    // The roles signature is SHA-256 over the role list's JSON
                                    // followed directly by the group pubkey, Schnorr-signed with
                                    // the current user's hex-decoded secret key and hex-encoded.
                                    // roles and rolesSig in the CreateGroup below must come from
                                    // this same list, or the signature no longer matches.
                                    val sig =
                                        Hex.encode(
                                            SchnorrUtils.sign(
                                                Sha256Utils.digest(
                                                    (
                                                        "${pubkeyListWithoutNormal.toJson()}${groupKeys.pubkey}"
                                                    ).toByteArray(),
                                                ),
                                                Hex.decode(signKeys.privkey),
                                            ),
                                        )
                                    // Events are collected in send order: the disband notification
                                    // wrap, the review, then the metadata wrap and the bot sync,
                                    // which are added only when a seed exists.
                                    val messageList: ArrayList<Event> = arrayListOf()
                                    // The notice is a GROUP_NOTIFICATION group message signed by
                                    // the current user, with the DISBANDED type and the user's
                                    // display name; it is gift-wrapped to the master pubkey on the
                                    // next step.
                                    val notification =
                                        Event.createGroupMessage(
                                            groupId,
                                            masterKey.pubkey ?: "",
                                            MessageType.GROUP_NOTIFICATION,
                                            content =
                                                GroupNotification(
                                                    type = GroupNotificationType.DISBANDED.value,
                                                    info = GroupNotificationInfo(username = adminPubkeyOfMe.showName),
                                                ).toJson(),
                                            me = signKeys,
                                        )
                                    messageList.add(
                                        Event.createGiftWarp(masterKey.pubkey ?: "", notification),
                                    )

                                    // The review goes to the user's bot key. Its content is
                                    // GroupReview(groupId, true) as JSON, encrypted with NIP-44 v2
                                    // from the group private key to the bot pubkey, and the event
                                    // is built with the group keys.
                                    messageList.add(
                                        Event.createGroupReview(
                                            groupId = groupId,
                                            botPubKey = adminPubkeyOfMe.botKey,
                                            content =
                                                Nip44v2.encrypt(
                                                    GroupReview(groupId, true).toJson(),
                                                    groupKeys.privkey,
                                                    adminPubkeyOfMe.botKey,
                                                ).encodePayload(),
                                            keys = groupKeys,
                                        ),
                                    )

                                    // The snapshot copies the stored metadata with disbanded set
                                    // to true and the member and role lists built above; a missing
                                    // name, picture, notice or adminSig becomes an empty string.
                                    val group =
                                        CreateGroup(
                                            name = metadata.name ?: "",
                                            requiresReview = true,
                                            picture = metadata.picture ?: "",
                                            notice = metadata.notice ?: "",
                                            members = pubkeyList,
                                            roles = pubkeyListWithoutNormal,
                                            rolesSig = sig,
                                            adminSig = metadata.adminSig ?: "",
                                            disbanded = true,
                                        )
                                    // publishEvents is called only inside this block, so the whole
                                    // batch is sent only when the stored metadata has a seed.
                                    metadata.seed?.let {
                                        messageList.add(
                                            Event.createGiftWarp(
                                                masterKey.pubkey ?: "",
                                                Event.createGroupMetadata(
                                                    ownerKey = signKeys.pubkey,
                                                    groupPubKey = masterKey.pubkey ?: "",
                                                    groupId = groupId,
                                                    content = group.toJson(),
                                                    seed = it,
                                                    adminKeys = groupKeys,
                                                    adminSig = metadata.adminSig ?: "",
                                                ),
                                            ),
                                        )

                                        // The bot sync of type DISBAND carries the master pubkey
                                        // and its createdAt and is signed with the current user's
                                        // keys.
                                        messageList.add(
                                            Event.createGroupBotSync(
                                                botPubKey = adminPubkeyOfMe.botKey,
                                                content =
                                                    GroupBotSync(
                                                        groupId = groupId,
                                                        genPubkey = masterKey.pubkey ?: "",
                                                        createdAt = masterKey.createdAt,
                                                        type = BotSyncType.DISBAND.type,
                                                    ).toJson(),
                                                keys = signKeys,
                                            ),
                                        )
                                        // All collected events go out in one call, in the order
                                        // they were added.
                                        NostrClient.publishEvents(messageList)
                                    }
                                }
                            }
                        }
                    }
                }
                // This runs for every result in this branch, including when isLeave is false or a
                // lookup failed. When forwarding completes, GroupInfoSaveHandler with action 1
                // closes the manage screen.
                Router
                    .with(activity)
                    .host("app")
                    .path("/")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .forward(GroupInfoSaveHandler(activity, 1))
            }
        }
    }
}
