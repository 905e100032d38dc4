/*
 * Function object that returns the ViewModelStore of the activity held by the service owner
 * provider.
 */
package com.belvivia.moss.wallet

import androidx.lifecycle.ViewModelStore

class WalletServiceViewModelStoreProvider(val provider: WalletServiceOwnerProvider) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return provider.activity.viewModelStore
    }

}
