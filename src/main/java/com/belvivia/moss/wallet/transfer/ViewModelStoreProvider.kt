/*
 * Returns the wrapped activity's ViewModelStore, read again on every invoke call.
 */
package com.belvivia.moss.wallet.transfer

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val activityProvider: ActivityProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activityProvider.activity.viewModelStore
}
