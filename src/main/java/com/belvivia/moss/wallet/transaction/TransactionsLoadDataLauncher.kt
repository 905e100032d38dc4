/*
 * Runs loadTransactions with the adapter holder and shared Long ref once the activity is CREATED,
 * cancelling it when the activity is destroyed.
 */
package com.belvivia.moss.wallet.transaction

import app.wallet.list.TransactionListAdapterHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref

internal class TransactionsLoadDataLauncher(
    private val activity: TransactionsActivity,
    private val holder: TransactionListAdapterHolder,
    private val callback: Ref.ObjectRef<*>,
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // Unchecked cast: the ref must hold a Long or null.
            @Suppress("UNCHECKED_CAST")
            loadTransactions(activity, holder, callback as Ref.ObjectRef<Long?>)
        }
    }
}
