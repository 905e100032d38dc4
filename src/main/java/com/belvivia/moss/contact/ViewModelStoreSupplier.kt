/*
 * Supplies the contact list fragment's ViewModelStore, reading it through the fragment supplier at
 * each call.
 */
package com.belvivia.moss.contact

import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreSupplier(private val fragmentSupplier: ContactListFragmentSupplier) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragmentSupplier.fragment.viewModelStore
    }
}
