/*
 * Supplies the ViewModelStore of whatever the provider returns, and calls the provider again each
 * time.
 */
package com.belvivia.moss.contact.select

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val owner: ActivityProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner().viewModelStore
    }
}
