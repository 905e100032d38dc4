/*
 * Collects the square view model's events, passing each state to MomentsSquareStateCollector while
 * the given scope stays active.
 */
package com.belvivia.moss.moments.ui.moments.square

import kotlinx.coroutines.CoroutineScope

class MomentsSquareLoadCollector(private val activity: MomentsSquareActivity) {
    suspend fun run(scope: CoroutineScope) {
        activity.viewModel<MomentsSquareVM>().events.collect(
            MomentsSquareStateCollector(activity, scope)
        )
    }
}
