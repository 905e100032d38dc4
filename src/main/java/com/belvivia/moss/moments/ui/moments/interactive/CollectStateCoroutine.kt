/*
 * Feeds the activity view model's events to an EditLimitMapper bound to the given list holder.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import app.moments.ui.InteractiveDividerBinder as DividerBinder

internal class CollectStateCoroutine(
        private val activity: MomentsInteractiveActivity,
        private val holder: DividerBinder
    ) {
        suspend operator fun invoke() {
            val viewModel = activity.viewModel
            // collect suspends until the flow completes or the coroutine is cancelled.
            viewModel.events.collect(EditLimitMapper(activity, holder))
        }
    }
