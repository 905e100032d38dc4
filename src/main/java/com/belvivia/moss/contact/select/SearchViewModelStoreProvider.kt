/*
 * Function object yielding the search fragment's own ViewModelStore, reached through the owner
 * provider, for fragmentViewModelDelegate.
 */
package com.belvivia.moss.contact.select

import androidx.lifecycle.ViewModelStore

// 搜索Fragment的ViewModelStore提供器
class SearchViewModelStoreProvider(val ownerProvider: SearchFragmentOwnerProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProvider as SearchFragmentOwnerProvider).fragment.viewModelStore
    }
}
