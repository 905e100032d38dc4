/*
 * Function0 that reads the transactions activity's ViewModelStore through the provider at each
 * call, not at construction.
 */
package com.belvivia.moss.wallet.transaction

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as Action

class ViewModelStoreProvider(
    val provider: TransactionsActivityProvider,
) :
    Action<ViewModelStore> {
    override fun invoke(): ViewModelStore = provider.activity.viewModelStore
}
