/*
 * Pushes each Success list from the groups `uiState` into the activity's adapter after logging it
 * as JSON. All other states are ignored.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.flow.FlowCollector

internal class GroupsStateCollector<T>(
    private val activity:GroupsActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val state = value as UiState<*>) {
            is UiState.Loading -> {}
            is UiState.Success -> {
                L.d(state.data.toJson())
                // With no adapter yet, the list is dropped. The data must be a `List`, or this
                // line throws.
                activity.adapter?.models = state.data as List<Any?>
            }
            else -> {}

        }
    }
}
