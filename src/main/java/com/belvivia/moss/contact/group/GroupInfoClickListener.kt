/*
 * Routes clicks on the group info screen by the action number fixed at construction, so one class
 * serves several buttons. Action 0 shows the photo bottom sheet and registers the fragment-result
 * listener that handles its pick. Action 2 sends a join application gift-wrapped to the group
 * admin before leaving the page.
 */
package com.belvivia.moss.contact.group

import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.contact.group.vm.GroupInfoVM
import com.belvivia.moss.media_preview.SelectPhotoBottomSheetFragment
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.nostr.model.GroupMemberChangeType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.util.toJson
import com.hjq.toast.Toaster

/**
 * 群信息页的点击处理：0 选择头像，1 返回，2 发送入群申请后返回，其他 显示加载并交给 [GroupInfoVM] 处理。
 */
class GroupInfoClickListener(
    val activity: GroupInfoActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val requestKey = "selectPhotoBottomSheetFragment"
                val bottomSheetDialogFragment =
                    SelectPhotoBottomSheetFragment.newInstance("", 0)
                bottomSheetDialogFragment.show(activity.supportFragmentManager, "SelectPhotoBottomSheetFragment")
                // The request key must equal the one GroupFragmentResultListener checks. Passing
                // the activity as lifecycle owner removes the listener when the activity is
                // destroyed.
                activity.supportFragmentManager.setFragmentResultListener(
                    requestKey,
                    activity,
                    GroupFragmentResultListener(activity, 0),
                )
            }
            1 -> activity.onBackPressed()
            2 -> {
                val vm = activity.viewModel as GroupInfoVM
                val groupId = activity.groupId
                val adminPubkey = activity.adminPubkey
                if (groupId != null && adminPubkey != null) {
                    val loggedInUser =
                        UserProfileManager.getCurrentUser()
                    if (loggedInUser != null) {
                        val keys = Keys(loggedInUser.pubkey, loggedInUser.secretKey)
                        val member = GroupMemberChange(GroupMemberChangeType.APPLICATION.value, groupId)
                        // The builder returns a timestamp and an event; both are passed to
                        // createGiftWarp, addressed to the admin pubkey.
                        val (largestTimestamp, event) =
                            Event.createGroupMemberChange(adminPubkey, content = member.toJson(), keys = keys)
                        NostrClient.createGiftWarp(adminPubkey, largestTimestamp, event)
                    }
                }
                // The toast and back navigation run even when the group id, admin pubkey or
                // logged-in user is missing and nothing was sent.
                Toaster.show(R.string.group_join_request_check_sent_toast)
                activity.onBackPressed()
            }
            else -> {
                // Loading is shown before the refresh starts.
                activity.showLoading(true)
                (activity.viewModel as GroupInfoVM).refreshGroupInfo(activity)
            }
        }
    }
}
