/*
 * Collects the view model's event flow into a TransactionDetailEventCollector bound to the
 * activity, suspending for as long as collection runs.
 */
package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.wallet.transaction.vm.TransactionDetailViewModel

internal class TransactionDetailOFlowCollectLauncher(
    private val activity: TransactionDetailActivity,
) {
    suspend fun run() {
        val eventFlow = (activity.viewModel as TransactionDetailViewModel).eventFlow
        eventFlow.collect(TransactionDetailEventCollector(activity))
    }
}
