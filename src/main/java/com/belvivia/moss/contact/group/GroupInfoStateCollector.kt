/*
 * Maps `applyFlow` states onto the group-info screen. Loading shows the indicator, Error hides it,
 * and Success hides it and treats the data as the group picture.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.base.util.loadGroupImage
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class GroupInfoStateCollector<T>(
    private val activity: GroupInfoActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val state = value as UiState<*>) {
            is UiState.Loading -> activity.showLoading(true)
            is UiState.Success -> {
                activity.dismissLoading()
                // Storing `picture` matters because the join collector later loads
                // `activity.picture` into the join avatar. Non-String data throws here.
                activity.picture = state.data as String
                activity.binding.createGroupAvatar.loadGroupImage(state.data)
            }

            is UiState.Error -> {
                activity.dismissLoading()
            }

            else -> {}
        }
    }
}
