/*
 * Collects the order flow only while the activity is at least STARTED, restarting on each return;
 * run suspends until destruction.
 */
package com.belvivia.moss.wallet.transaction

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class TransactionDetailKFlowLifecycleLauncher(
    private val activity: TransactionDetailActivity,
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            TransactionDetailKFlowCollectLauncher(activity).run()
        }
    }
}
