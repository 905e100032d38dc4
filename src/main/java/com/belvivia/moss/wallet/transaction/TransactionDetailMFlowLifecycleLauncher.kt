package com.belvivia.moss.wallet.transaction

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Keeps detail flow collection tied to the detail activity's lifecycle.
 */
internal class TransactionDetailMFlowLifecycleLauncher(
    private val activity: TransactionDetailActivity,
) {
    suspend fun run() {
        // repeatOnLifecycle cancels the block below STARTED and restarts it on return.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            TransactionDetailMFlowCollectLauncher(activity).run()
        }
    }
}
