/*
 * Reads the held activity's ViewModelStore anew on each invocation rather than capturing it once.
 */
package com.belvivia.moss.search

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activityHolder: SearchActivityHolder
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activityHolder.activity.viewModelStore
}
