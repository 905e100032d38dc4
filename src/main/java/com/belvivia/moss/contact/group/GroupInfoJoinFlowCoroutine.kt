/*
 * Collects the view model's `errorFlow` and hands every emission to a
 * `GroupInfoJoinStateCollector` bound to the activity.
 */
package com.belvivia.moss.contact.group

internal suspend fun GroupInfoJoinFlowCoroutine(activity: GroupInfoActivity) {
    activity.viewModel.errorFlow.collect(
        GroupInfoJoinStateCollector(activity)
    )
}
