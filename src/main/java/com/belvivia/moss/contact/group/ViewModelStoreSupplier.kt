package com.belvivia.moss.contact.group

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as Action

/**
 * Supplies the activity's ViewModelStore each time it is invoked, rather than keeping one.
 */
class ViewModelStoreSupplier(@JvmField val owner: GroupMembersActivityProvider) :
    Action<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.activity.viewModelStore
    }
}
