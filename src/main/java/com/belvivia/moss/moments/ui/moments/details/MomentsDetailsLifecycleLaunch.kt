/*
 * Runs MomentsDetailsFlowCollect under the activity's lifecycle, suspending until the activity is
 * destroyed.
 */
package com.belvivia.moss.moments.ui.moments.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class MomentsDetailsLifecycleLaunch(
    private val activity: MomentsDetailsActivity
) {
    suspend fun run() {
        // With CREATED, collection continues while the activity is stopped and is cancelled only
        // on destruction.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            MomentsDetailsFlowCollect(activity).run()
        }
    }
}
