/*
 * Supplies the view model store of the activity held by a GroupNoticeActivityProvider, read each
 * time it is invoked.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.ViewModelStore

class GroupNoticeViewModelStoreProvider(
    val provider: GroupNoticeActivityProvider,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = provider.activity.viewModelStore
}
