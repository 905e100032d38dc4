/*
 * Supplies, as a function, the view model store of the fragment held by owner.
 */
package com.belvivia.moss.home.conversation

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val owner: FragmentProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.fragment.viewModelStore
    }
}
