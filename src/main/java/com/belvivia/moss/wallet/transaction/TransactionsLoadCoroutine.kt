/*
 * Collects the transactions view model's listState into a TransactionsListCollector bound to the
 * given adapter holder and the shared page-time holder.
 */
package com.belvivia.moss.wallet.transaction

import app.wallet.list.TransactionListAdapterHolder
import com.belvivia.moss.wallet.transaction.vm.TransactionsViewModel
import kotlin.jvm.internal.Ref

internal suspend fun loadTransactions(
    activity: TransactionsActivity,
    listAdapter: TransactionListAdapterHolder,
    pageRef: Ref.ObjectRef<Long?>,
) {
    val vm = activity.viewModel as TransactionsViewModel
    vm.listState.collect(TransactionsListCollector(activity, listAdapter, pageRef))
}
