/*
 * Collects the view model's order flow into a TransactionOrderCollector bound to the activity,
 * suspending for as long as collection runs.
 */
package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.wallet.transaction.vm.TransactionDetailViewModel

internal class TransactionDetailKFlowCollectLauncher(
    private val activity: TransactionDetailActivity,
) {
    suspend fun run() {
        val orderFlow = (activity.viewModel as TransactionDetailViewModel).orderFlow
        orderFlow.collect(TransactionOrderCollector(activity))
    }
}
