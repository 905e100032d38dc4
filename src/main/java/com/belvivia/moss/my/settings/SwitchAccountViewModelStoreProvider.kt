/*
 * Returns the switch-account activity's ViewModelStore, reached through the activity provider, on
 * each call.
 */
package com.belvivia.moss.my.settings

import androidx.lifecycle.ViewModelStore

class SwitchAccountViewModelStoreProvider(
    val provider: SwitchAccountActivityProvider,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = provider.activity.viewModelStore
}
