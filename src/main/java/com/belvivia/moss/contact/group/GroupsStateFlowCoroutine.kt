/*
 * Collects the groups view model's `uiState` and hands each emission to a `GroupsStateCollector`.
 */
package com.belvivia.moss.contact.group

internal suspend fun GroupsStateFlowCoroutine(activity: GroupsActivity) {
    activity.viewModel.uiState.collect(
        GroupsStateCollector(activity)
    )
}
