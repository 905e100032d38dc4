/*
 * Returns the provider's activity view model store, read anew on each call.
 */
package com.belvivia.moss.wallet.transaction

import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val holder: TransactionsActivityProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = holder.activity.viewModelStore
}
