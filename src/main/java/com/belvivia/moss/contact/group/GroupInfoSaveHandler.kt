/*
 * Serves as both a save-click handler and a router completion callback, branching on the action
 * number. With action 0 the argument is the clicked view, and the host's own action string picks
 * the work: create a group through the view model, republish group metadata with a new name, store
 * a local remark, or send a member alias to the user's bot and return it to the caller. With any
 * other action the argument is the router result delivered after GroupFragmentResultListener
 * forwards to the root, and the manage screen is closed.
 */
package com.belvivia.moss.contact.group

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.o_2
import app.base.BaseActivity
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.contact.group.vm.GroupInfoVM
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.xiaojinzi.component.impl.RouterResult
import com.belvivia.moss.sdk.nostr.model.CreateGroup

/**
 * 0：[GroupInfoActivity] 的保存点击，按页面动作创建群或更新群名、备注、群内昵称；
 * 其他：[GroupManageActivity] 路由跳转完成后返回。
 */
class GroupInfoSaveHandler(
    val activity: BaseActivity<*, *>,
    val action: Int,
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (action) {
            0 -> {
                val v = arg as View
                activity as GroupInfoActivity
                // An action string other than these four does nothing, and the page stays open.
                when (activity.action) {
                    "create" -> {
                        val groupName = activity.binding.createGroupName.text.toString().trim()
                        activity.showLoading(false)
                        (activity.viewModel as GroupInfoVM).createGroup(
                            groupName = groupName,
                            picture = activity.picture,
                            pubkeyList = activity.pubkeys,
                            isApplicationStatusOn = activity.binding.groupApproval.isChecked,
                        )
                    }
                    "update_name" -> {
                        val groupName = activity.binding.createGroupName.text.toString().trim()
                        activity.showLoading(true)
                        val vm = activity.viewModel as GroupInfoVM
                        val groupId = activity.groupId
                        val picture = activity.picture
                        if (groupId != null) {
                            val loggedInUser =
                                UserProfileManager.getCurrentUser()
                            // The current user is passed even when null. The page closes right
                            // after this call returns, and it also closes when groupId is null.
                            ChatEventProcessor.updateGroupMetadata(
                                loggedInUser,
                                groupId,
                                o_2(picture, groupName, groupId, 1) as (CreateGroup) -> List<*>,
                            )
                        }
                        activity.onBackPressed()
                    }
                    "update_remark" -> {
                        activity.showLoading(true)
                        val vm = activity.viewModel as GroupInfoVM
                        val groupId = activity.groupId
                        // Unlike the group name, the remark is not trimmed, so surrounding spaces
                        // are kept.
                        val remark = activity.binding.groupInfoGroupName.text.toString()
                        if (groupId != null) {
                            // The remark only changes the stored group through updateGroup;
                            // nothing is published here.
                            ChatEventProcessor.updateGroup(groupId) { it.remark = remark }
                        }
                        activity.onBackPressed()
                    }
                    "update_alias" -> {
                        activity.showLoading(true)
                        val alias = activity.binding.groupInfoGroupName.text.toString()
                        val vm = activity.viewModel as GroupInfoVM
                        val groupId = activity.groupId
                        if (groupId != null) {
                            val loggedInUser =
                                UserProfileManager.getCurrentUser()
                            if (loggedInUser != null) {
                                // Without a logged-in user or bot key, the alias is not sent, but
                                // it is still returned to the caller below.
                                loggedInUser.botKey?.let {
                                    NostrClient.updateGroupMemberAlias(
                                        botPubKey = it,
                                        groupId = groupId,
                                        content = alias,
                                    )
                                }
                            }
                        }
                        // The caller gets the alias under "name" with RESULT_OK. setResult comes
                        // before onBackPressed so the result is set before the activity finishes.
                        val intent = Intent()
                        intent.putExtra("name", alias)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.onBackPressed()
                    }
                }
            }
            else -> {
                activity as GroupManageActivity
                // The cast only asserts the argument type; the router result itself is not read.
                arg as RouterResult
                activity.onBackPressed()
            }
        }
    }
}
