/*
 * Starts event collection whenever the activity reaches CREATED and cancels it once the lifecycle
 * drops below that state.
 */
package com.belvivia.moss.moments.ui.moments.square

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class MomentsSquareLoadLauncher(private val activity: MomentsSquareActivity) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            MomentsSquareLoadCollector(activity).run(this)
        }
    }
}
