/*
 * Collects the activity view model's state into a new MomentsDetailsCollector, suspending while
 * the collection runs.
 */
package com.belvivia.moss.moments.ui.moments.details

internal class MomentsDetailsFlowCollect(
    private val activity: MomentsDetailsActivity
) {
    suspend fun run() {
        activity.viewModel
            .state
            .collect(MomentsDetailsCollector(activity))
    }
}
