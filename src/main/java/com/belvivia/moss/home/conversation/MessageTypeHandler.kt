/*
 * Dispatches a panel action name and its payload from the conversation input to an upload, picker,
 * call or wallet flow. Media from album and camera is uploaded through the conversation view
 * model, and picking a file stores a callback on the shared file launcher. Calls and wallet
 * actions go through the router only after checks on the feature block, group membership, network
 * state and the disappearing-message limit. Unknown names and contact_card do nothing.
 */
package com.belvivia.moss.home.conversation

import androidx.fragment.app.FragmentActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.home.conversation.vm.ConversationVM
import com.belvivia.moss.media_preview.filetrasnfer.FileLauncher
import com.belvivia.moss.media_preview.util.FileSaver
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.model.CallType
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.NetworkUtils
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.sdk.util.TimeUtils
import com.hjq.toast.Toaster
import com.luck.picture.lib.entity.LocalMedia
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig
import app.repo.flow.GroupMemberRepo
import java.io.File

/**
 * Used as a function value that takes an action name and a payload. The activity is used only for
 * routing voice and video calls; every other branch goes through the fragment.
 */
class MessageTypeHandler(
    private val activity: FragmentActivity,
    private val fragment: ConversationFragment
) : (String, Any) -> Unit {

    override fun invoke(type: String, extra: Any) {
        when (type) {
            "album" -> {
                // A payload that is not a list ends the handler silently. Entries that are not
                // LocalMedia are skipped, and each remaining item is uploaded as its own file.
                val list = extra as? List<*> ?: return
                list.filterIsInstance<LocalMedia>().forEach { media ->
                    val file = File(FileSaver.resolveFilePath(media))
                    val vm = fragment.viewModel as ConversationVM
                    // A mime type containing "video", such as video/mp4, uploads as VIDEO. A null
                    // mime type or any other value, such as image/jpeg, uploads as IMAGE. The last
                    // argument is 0L in both cases.
                    if (media.mimeType?.contains("video") == true) {
                        vm.uploadFile(file, MessageType.VIDEO, 0L)
                    } else {
                        vm.uploadFile(file, MessageType.IMAGE, 0L)
                    }
                }
            }

            "camera" -> {
                // Same path as album: only LocalMedia entries are uploaded, each as VIDEO or IMAGE
                // by its mime type.
                val list = extra as? List<*> ?: return
                list.filterIsInstance<LocalMedia>().forEach { media ->
                    val file = File(FileSaver.resolveFilePath(media))
                    val vm = fragment.viewModel as ConversationVM
                    if (media.mimeType?.contains("video") == true) {
                        vm.uploadFile(file, MessageType.VIDEO, 0L)
                    } else {
                        vm.uploadFile(file, MessageType.IMAGE, 0L)
                    }
                }
            }

            "file" -> {
                // The callback result code 5 goes to FileSelectCallback. The picker is launched
                // for any mime type.
                val callback = FileSelectCallback(fragment, 5)
                // When launcher is null, the safe call skips the launch, but the callback below is
                // still stored.
                FileLauncher.launcher?.launch("*/*")
                FileLauncher.callback = callback
            }

            "voice_call" -> {
                // A blocked call feature shows a toast and stops before any routing.
                if (AppConfig.isCallFeatureBlocked()) {
                    Toaster.show(R.string.video_call_toast_feature_block)
                    return
                }
                // Opens the call route with the conversation pubkey as the peer and the voice call
                // type string.
                Router.with(activity).host("call").path("/").putString("pubkey", fragment.pubkey)
                    .putString("type", CallType.VOICE.value)
                    .forward()
            }

            "video_call" -> {
                if (AppConfig.isCallFeatureBlocked()) {
                    Toaster.show(R.string.video_call_toast_feature_block)
                    return
                }
                // Same route as voice_call, but with the video call type string.
                Router.with(activity).host("call").path("/").putString("pubkey", fragment.pubkey)
                    .putString("type", CallType.VIDEO.value)
                    .forward()
            }

            "group_call" -> {
                // This check runs before the feature-block and network checks, so a user with a
                // blocked call feature still gets the join prompt.
                val top = fragment.groupCallTop
                // A call is already running in this group: ask before joining it
                if (!top?.chatId.isNullOrEmpty()) {
                    AlertDialogFragment.newInstanceDefaults(
                        R.string.group_call_join_current_call_desc,
                        null,
                        R.string.universal_cancel_button,
                        R.string.universal_ok_button,
                    ).apply {
                        // When the fragment has no activity, the dialog is neither shown nor
                        // listened to. Otherwise the result for the request key goes to
                        // ConversationCallback with code 2.
                        fragment.activity?.supportFragmentManager?.let {
                            show(it, "AlertDialogFragment")
                            it.setFragmentResultListener(
                                "alert_dialog_request_key",
                                fragment,
                                ConversationCallback(
                                    fragment,
                                    2
                                )
                            )
                        }
                    }
                    // Returns after showing the prompt, so no new call is set up in the same tap.
                    return
                }
                if (AppConfig.isCallFeatureBlocked()) {
                    Toaster.show(R.string.video_call_toast_feature_block)
                    return
                }
                // Without a connection, only a toast is shown. With one, the contact selector
                // opens with type 3, the group id and the group_member_create_call action.
                if (NetworkUtils.checkNetworkConnected()) {
                    Router.with(fragment.getActivity()).host("contact").path("/select")
                        .putInt("type", 3)
                        .putString("groupId", fragment.pubkey)
                        .putString("selectAction", "group_member_create_call")
                        .forward()
                } else {
                    Toaster.show(R.string.toast_network_error)
                }
            }

            "red_packet" -> {
                // When the burn TTL is within the wallet limit, red packets are refused with a
                // dialog. walletMsgLimit is converted to days for the dialog text.
                val isInBurnMode = fragment.isBurnTtlWithinWalletLimit()
                if (isInBurnMode) {
                    val size = RemoteConfigUtils.burnTTLConfig.walletMsgLimit
                    val days = TimeUtils.parseTimeInDay(size)
                    AlertDialogFragment.newInstanceWithContent(
                        getStr(R.string.chat_disappear_msg_time_too_short_action_denied_title),
                        getStr(
                            R.string.chat_disappear_msg_time_threshold_action_denied_content,
                            days
                        ),
                        null,
                        R.string.crypto_wallet_general_i_got_it_btn
                    ).show(fragment.requireActivity().supportFragmentManager, "AlertDialogFragment")
                    return
                }
                val currentUser = UserProfileManager.currentUser
                // Comparing with == false means a null result from hasMember lets the user
                // through. Only a definite false shows the not-in-group toast. Missing pubkeys are
                // passed as empty strings.
                if (GroupMemberRepo.DEFAULT.hasMember(fragment.pubkey.orEmpty(), UserProfileManager.getCurrentUser()?.pubkey.orEmpty()) == false) {
                    Toaster.show(R.string.crypto_wallet_gt_payer_not_in_group_toast)
                    return
                }
                // prepareSend runs before routing to the red packet screen, and RedPacketCallback
                // receives the router result.
                fragment.prepareSend()
                Router.with(fragment.getActivity()).host("wallet").path("/red_packet").putString("roomId", fragment.pubkey)
                    .forward(RedPacketCallback(fragment))
            }

            "contact_card" -> {
            }

            "transfer" -> {
                // Same disappearing-message guard as red_packet, with the day count computed
                // inline.
                if (fragment.isBurnTtlWithinWalletLimit()) {
                    AlertDialogFragment.newInstanceWithContent(
                        getStr(R.string.chat_disappear_msg_time_too_short_action_denied_title),
                        getStr(
                            R.string.chat_disappear_msg_time_threshold_action_denied_content,
                            TimeUtils.parseTimeInDay(RemoteConfigUtils.burnTTLConfig.walletMsgLimit)
                        ),
                        null,
                        R.string.crypto_wallet_general_i_got_it_btn
                    ).show(fragment.requireActivity().supportFragmentManager, "AlertDialogFragment")
                    return
                }
                // Group chats go through a member selector, while one-to-one chats open the
                // transfer screen directly.
                if (fragment.isGroupConversation()) {
                    val group = GroupMemberRepo.DEFAULT
                    val fragmentPubkey = fragment.pubkey
                    val currentUser = UserProfileManager.currentUser
                    val user = UserProfileManager.getCurrentUser()
                    // != false mirrors red_packet: true or null proceed, and only false shows the
                    // toast.
                    if (group.hasMember(fragmentPubkey.orEmpty(), user?.pubkey.orEmpty()) != false) {
                        Router.with(fragment.getActivity()).host("contact").path("/select")
                            .putInt("type", 1)
                            .putString("selectAction", "wallet_group_transfer")
                            .putString("groupId", fragment.pubkey)
                            .forward()
                    } else {
                        Toaster.show(R.string.crypto_wallet_gt_payer_not_in_group_toast)
                    }
                } else {
                    // prepareSend comes before the direct transfer route, and TransferCallback
                    // receives its result.
                    fragment.prepareSend()
                    Router.with(fragment.getActivity()).host("wallet").path("/transfer").putString("roomId", fragment.pubkey)
                        .forward(TransferCallback(fragment))
                }
            }
        }
    }
}
