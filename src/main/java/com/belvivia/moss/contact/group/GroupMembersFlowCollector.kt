/*
 * Reacts only to UiState values. On Success it casts the data to a list and hands it to the
 * selection adapter's setDifferModels. Loading and any other value change nothing.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector
import profile.ProfileSelection

class GroupMembersFlowCollector<T>(
    private val adapter: ProfileSelection
) :
    FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        when (value) {
            is UiState.Loading<*> -> {}
            is UiState.Success<*> -> (value.data as List<Any?>).let {
                adapter.adapter.setDifferModels(it)
            }
        }
    }
}
