/*
 * Supplies the activity's ViewModelStore, reading it through the ActivityProvider on each call.
 */
package com.belvivia.moss.wallet.settings.account.delete

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val provider: ActivityProvider) : () -> ViewModelStore {

    override fun invoke() = provider.activity.viewModelStore

}
