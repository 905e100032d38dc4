/*
 * Builds a group's header and state for the conversation, optionally after a delay, and emits both
 * as Success triples into the view model's mutable UI state. It then starts the group-top step on
 * the IO dispatcher. The metadata is looked up by the view model's pubkey, and membership is
 * checked for the current user. Missing metadata still produces both emissions, with a null name.
 */
package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo

private class EmitGroupMetadataCoroutine(
    private val delayMillis: Long,
    private val viewModel: ConversationVM
) {
    suspend fun run() {
        val emitter = viewModel.mutableUiState
        // A zero delay skips the suspend call entirely.
        if (delayMillis != 0L) {
            delay(delayMillis)
        }
        val metadata: GroupMetadataDto? = GroupMetadataRepo.getOneByGroupId(viewModel.pubkey)
        val currentUser = UserProfileManager.getCurrentUser()
        // Either id may be null here; any result other than true counts as not a member below.
        val isMember = GroupMemberRepo.hasMember(metadata?.id, currentUser?.pubkey)

        val names = mutableListOf<Any>()
        val item = ContactItemDto().apply {
            pubkey = metadata?.id
        }
        // A non-empty remark takes precedence as the displayed name.
        if (!metadata?.remark.isNullOrEmpty()) {
            item.name = metadata?.remark
        } else {
            item.name = metadata?.name
        }

        names.add(item)
        // Non-members get 1 in place of the real count; for members, a missing count reads as 0.
        if (isMember != true) {
            names.add(1)
        } else {
            names.add(metadata?.count ?: 0)
        }
        // With a remark shown, the real group name is appended as well
        if (!metadata?.remark.isNullOrEmpty()) {
            metadata?.name?.let { names.add(it) }
        }
        // The third slot is 1 only when onScreenNames is true, otherwise 0, including when
        // metadata is missing.
        emitter.emit(
            UiState.Success(
                Triple(
                    viewModel.groupInfoType,
                    names,
                    if (metadata?.onScreenNames == true) 1 else 0
                )
            )
        )
        emitter.emit(
            UiState.Success(
                Triple(
                    viewModel.groupStateType,
                    emptyList<Any>(),
                    when {
                        // Disbanded is checked first, so a disbanded group reports 2 even when the
                        // user is not a member.
                        metadata?.disbanded == true -> 2
                        isMember != true -> 1
                        else -> 0
                    }
                )
            )
        )

        // The step is launched, not awaited, so run returns before the group-top work finishes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            EmitGroupTopCoroutine(viewModel).run()
        }
    }
}
