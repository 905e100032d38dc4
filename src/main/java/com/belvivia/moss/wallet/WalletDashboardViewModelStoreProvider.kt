/*
 * Function object that returns the ViewModelStore of the activity held by the dashboard owner
 * provider.
 */
package com.belvivia.moss.wallet

import androidx.lifecycle.ViewModelStore

class WalletDashboardViewModelStoreProvider(val provider: WalletDashboardOwnerProvider) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return provider.activity.viewModelStore
    }

}
