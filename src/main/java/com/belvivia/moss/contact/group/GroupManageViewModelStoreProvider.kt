/*
 * On each call, reads the ViewModelStore of the activity held by the given
 * GroupManageActivityProvider.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.ViewModelStore

class GroupManageViewModelStoreProvider(private val provider: GroupManageActivityProvider) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return provider.activity.viewModelStore
    }
}
