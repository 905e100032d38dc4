/*
 * Adapts a PageRefreshLayout callback into a call on TransactionsActivity. Kind 0 goes to
 * refreshTransactions and any other kind goes to loadMoreTransactions, both receiving the shared
 * start and end time holders. The argument must be a PageRefreshLayout, and the result is always
 * Unit.
 */
package com.belvivia.moss.wallet.transaction

import com.drake.brv.PageRefreshLayout
import kotlin.jvm.internal.Ref

class TransactionsRefreshAction(
    private val activity: TransactionsActivity,
    private val startTimeRef: Ref.ObjectRef<Long?>,
    private val endTimeRef: Ref.ObjectRef<Long?>,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val layout = p1 as PageRefreshLayout
                TransactionsActivity.refreshTransactions(activity, startTimeRef, endTimeRef, layout)
                return Unit
            }
            else -> {
                val layout = p1 as PageRefreshLayout
                TransactionsActivity.loadMoreTransactions(activity, startTimeRef, endTimeRef, layout)
                return Unit
            }
        }
    }
}
