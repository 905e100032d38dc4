/*
 * Collects the view model's detail flow into a TransactionDetailStateCollector bound to the
 * activity, suspending for as long as collection runs.
 */
package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.wallet.transaction.vm.TransactionDetailViewModel

internal class TransactionDetailMFlowCollectLauncher(
    private val activity: TransactionDetailActivity,
) {
    suspend fun run() {
        val detailFlow = (activity.viewModel as TransactionDetailViewModel).detailFlow
        detailFlow.collect(TransactionDetailStateCollector(activity))
    }
}
