/*
 * Returns the view model store of the activity wrapped by the given provider.
 */
package com.belvivia.moss.contact

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val owner: ProfileActivityProvider) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.activity.viewModelStore
    }
}
