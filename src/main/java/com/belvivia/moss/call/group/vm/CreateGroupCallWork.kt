package com.belvivia.moss.call.group.vm

import co.torvavel.model.CallState
import com.belvivia.moss.call.model.GroupMemberCall
import com.belvivia.moss.sdk.model.UiState
import app.repo.flow.GroupMemberRepo

/**
 * Shows the group call's members before the call server reports their state: the group's members
 * among [members], and the user ([pubkey]) who is joining.
 */
internal suspend fun createGroupCallWork(chatId: String, vm: OutgoingCallVM, members: List<String>?, pubkey: String?) {
    val wanted = members.orEmpty() + listOfNotNull(pubkey)
    val list = GroupMemberRepo.DEFAULT.listMembers(chatId).orEmpty()
        .filter { it.pubkey in wanted }
        .map { GroupMemberCall(it, if (it.pubkey == pubkey) CallState.joining else CallState.initialized) }
    vm.mutableUiState.emit(UiState.Success(list))
}
