/*
 * Supplies, on each call, the view model store of the activity held by the given ActivityGetter.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
        private val activityProvider: ActivityGetter
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return activityProvider.activity.viewModelStore
        }
    }
