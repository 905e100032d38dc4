package com.belvivia.moss.contact

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as Action

class ViewModelStoreProvider(private val owner: ProfileActivityProvider) :
    Action<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reads the store on each call, so it reflects the activity's current store.
        return owner.activity.viewModelStore
    }
}
