package com.belvivia.moss.login

import androidx.lifecycle.ViewModelStore

/** Provides the ViewModelStore from the activity. */
class ViewModelStoreProvider(
    val ownerProvider: ActivityOwnerProvider,
) : () -> ViewModelStore {
    /**
     * Reads the store on each call, so it always comes from the current activity field.
     */
    override fun invoke(): ViewModelStore =
        ownerProvider.activity.viewModelStore
}
