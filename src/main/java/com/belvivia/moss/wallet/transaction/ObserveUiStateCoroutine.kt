/*
 * Feeds each orderState value from the activity's detail view model into a UiStateCollector and
 * suspends while collection runs.
 */
package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.wallet.transaction.vm.TransactionDetailViewModel

internal class ObserveUiStateCoroutine(private val activity: TransactionDetailActivity) {
    suspend fun observe() {
        (activity.viewModel as TransactionDetailViewModel).orderState.collect(UiStateCollector(activity))
    }
}
