/*
 * Supplies the group-info activity's `ViewModelStore`, read on each call through the activity held
 * by a `GroupInfoActivityProvider`.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.ViewModelStore

class GroupInfoViewModelStoreProvider(
    val activity: GroupInfoActivityProvider
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.activity.viewModelStore
}
