/*
 * Supplies the groups activity's `ViewModelStore`, read on each call through the activity held by
 * a `GroupsActivityProvider`.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.ViewModelStore

class GroupsViewModelStoreProvider(
    val activity: GroupsActivityProvider
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.activity.viewModelStore
}
