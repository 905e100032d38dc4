/*
 * Collects the activity's view model events while it is at least CREATED, cancelling collection
 * below that state and restarting it when the state is reached again.
 */
package com.belvivia.moss.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class SearchActivityLoadDataLauncher(
    private val activity: SearchActivity
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            SearchActivityLoadDataCollector(activity).collect()
        }
    }
}
