/*
 * Subscribes a new TransactionDetailCollector to the view model's detailState and suspends for as
 * long as that collection runs.
 */
package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.wallet.transaction.vm.TransactionDetailViewModel

internal suspend fun loadTransactionDetail(activity: TransactionDetailActivity) {
    val vm = activity.viewModel as TransactionDetailViewModel
    vm.detailState.collect(TransactionDetailCollector(activity))
}
