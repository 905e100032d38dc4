/*
 * Rebuilds the view model's group call banner whenever the list of group calls changes, then
 * launches a coroutine that publishes it. Only calls for the watched group are used, and not while
 * the app's active call already belongs to that chat.
 */
package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.contact.group.vm.GroupContactTask
import com.belvivia.moss.home.model.GroupCallTop
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import activitytracker.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.textsize.ChangeNotifier
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMemberRepo

/**
 * 群通话状态变化回调
 */
class GroupCallListCallback(private val viewModel: ConversationVM, private val groupId: String) : ChangeNotifier.OnChangeListener {
    override fun onChanged(items: List<*>) {
        // The reset means that with no matching call, an empty GroupCallTop is published.
        viewModel.groupCallTop = GroupCallTop()
        // If several calls match, each one replaces the banner, so the last one wins.
        items.filterIsInstance<CreateGroupCall>().forEach { call ->
            if (call.chatId == groupId && AppConfig.activeCall?.first != call.chatId) {
                viewModel.groupCallTop = GroupCallTop().apply {
                    // Member details for the call's member pubkeys come from a GroupContactTask
                    // run through BaseRepo.runSafely.
                    this.memberStatus =
                        BaseRepo.runSafely(
                            GroupContactTask(call.memberStatus?.map { it.pubkey }?.toTypedArray(), GroupMemberRepo.instance, groupId, 11)
                        ) as List<com.belvivia.moss.sdk.model.dto.GroupMemberDto>?
                    this.roomId = call.roomId
                    this.chatId = call.chatId.orEmpty()
                    this.dailyRoomUrl = call.dailyRoomUrl
                    this.token = call.token
                    this.tokenExpiredTime = call.tokenExpiredTime
                }
            }
        }
        // This runs on IO after groupCallTop is fully assigned.
        this.viewModel.viewModelScope.launch(Dispatchers.IO) {
            EmitGroupTopCoroutine(viewModel).invoke(this)
        }
    }
}
