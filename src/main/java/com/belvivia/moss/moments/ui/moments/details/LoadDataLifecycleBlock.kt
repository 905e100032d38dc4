/*
 * Runs an AppLifecycleObserver block each time the activity reaches RESUMED and cancels it when
 * the activity drops below that state.
 */
package com.belvivia.moss.moments.ui.moments.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class LoadDataLifecycleBlock(val activity: MomentsDetailsActivity) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED,
            AppLifecycleObserver(activity)
        )
    }
}
