/*
 * Supplies the viewModelStore of the fragment held by the given FragmentProvider, reading it fresh
 * on each call.
 */
package com.belvivia.moss.my

import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(val fragmentProvider: FragmentProvider) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragmentProvider.fragment.viewModelStore
    }
}
