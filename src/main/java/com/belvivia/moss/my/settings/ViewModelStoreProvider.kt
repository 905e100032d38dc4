/*
 * Supplies the share activity's ViewModelStore, reading it through the provider on every
 * invocation.
 */
package com.belvivia.moss.my.settings

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activityProvider: ShareAppActivityProvider) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activityProvider.activity.viewModelStore

    }
}
