/*
 * Function object that returns the viewModelStore of the activity held by a
 * GroupMembersActivityProvider, looked up again on each call.
 */
package com.belvivia.moss.contact.group

import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(@JvmField val owner: GroupMembersActivityProvider) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.activity.viewModelStore
    }
}
