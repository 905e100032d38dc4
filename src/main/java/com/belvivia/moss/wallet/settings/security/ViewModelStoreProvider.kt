/*
 * Supplies the wrapped activity's ViewModelStore each time it is invoked, reading it on demand.
 */
package com.belvivia.moss.wallet.settings.security

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    val activityProvider: ActivityProvider,
) : () -> ViewModelStore {
    override fun invoke() = activityProvider.activity.viewModelStore
}
