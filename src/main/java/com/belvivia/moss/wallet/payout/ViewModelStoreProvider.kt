/*
 * Returns the viewModelStore of the ActivityProvider's activity on each call.
 */
package com.belvivia.moss.wallet.payout

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val provider: ActivityProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = provider.activity.viewModelStore
}
