/*
 * Supplies the view model store of the activity held by the given ActivityProvider.
 */
package com.belvivia.moss.moments.ui.moments.square

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val provider: ActivityProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.provider.activity.viewModelStore
    }
}
