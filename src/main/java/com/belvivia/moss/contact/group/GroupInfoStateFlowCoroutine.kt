/*
 * Collects the view model's `applyFlow` and passes each emission to a `GroupInfoStateCollector`.
 */
package com.belvivia.moss.contact.group

internal suspend fun GroupInfoStateFlowCoroutine(activity: GroupInfoActivity) {
    activity.viewModel.applyFlow.collect(
        GroupInfoStateCollector(activity)
    )
}
