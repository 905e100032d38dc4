/*
 * Reacts to change notifications carrying CreateGroupCall records for one chat. For each record
 * whose chatId matches, it reports the join, looks up the caller among the chat's group members
 * and reports that caller as initialized. It then streams the chat's members into the
 * incoming-call view model's UI state, narrowed to those listed in that call's member status and
 * each marked initialized. Only one member collector runs per listener at a time, kept in
 * membersJob.
 */
package com.belvivia.moss.call.group.vm

import androidx.lifecycle.viewModelScope
import co.torvavel.model.CallState
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.call.group.CallerInfoListener
import com.belvivia.moss.call.model.GroupMemberCall
import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import app.textsize.ChangeNotifier
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo

class CallChangeListener(
    val chatId: String,
    val onJoined: (Any?) -> Any?,
    val vm: IncomingCallVM,
    val onCallUpdate: CallerInfoListener,
) : ChangeNotifier.OnChangeListener {
    /**
     * Holds the live member collector; each new matching call cancels it before starting another.
     */
    private var membersJob: Job? = null

    /**
     * Each matching call in the batch joins and starts its own collector, replacing the previous
     * collector for this chat.
     */
    override fun onChanged(data: List<*>) {
        data.filterIsInstance<CreateGroupCall>().forEach {
            if (it.chatId != chatId) {
                return@forEach
            }
            onJoined.invoke(it)
            val caller: GroupMemberDto? = BaseRepo.runSafely(
                GroupMemberQuery(
                    GroupMemberRepo.DEFAULT, chatId, it.callerPubkey, 8
                )
            ) as GroupMemberDto?
            caller?.let { member ->
                onCallUpdate.invoke(GroupMemberCall(member, CallState.initialized))
            }

            membersJob?.cancel()
            membersJob = vm.viewModelScope.launch {
                GroupMemberRepo.DEFAULT.observeMembers(chatId).catchDBException {
                    vm.mutableUiState.emit(UiState.Error(DBError.NotFoundError()))
                }.collect { members ->
                    // members that appear in the call's member status
                    val pubkeys = it.memberStatus?.map { state -> state.pubkey }
                    vm.mutableUiState.emit(UiState.Success(
                        members.filter { member -> pubkeys != null && member.pubkey in pubkeys }
                            .map { member -> GroupMemberCall(member, CallState.initialized) }
                    ))
                }
            }
        }
    }
}
