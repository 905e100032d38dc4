package com.belvivia.moss.my.profile

import androidx.lifecycle.ViewModelStore

/** Supplies the view model store of the provided activity. */
class ViewModelStoreProvider(private val activityProvider: ActivityProvider) : () -> ViewModelStore {
    /**
     * Reads the store on each call, so it reflects the activity's current store.
     */
    override fun invoke(): ViewModelStore = activityProvider.activity.viewModelStore
}
