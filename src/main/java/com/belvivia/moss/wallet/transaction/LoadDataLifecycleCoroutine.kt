/*
 * Collects the order state while the activity is at least CREATED and restarts collection each
 * time it comes back to that state.
 */
package com.belvivia.moss.wallet.transaction

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class LoadDataLifecycleCoroutine(private val activity: TransactionDetailActivity) {
    suspend fun load() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ObserveUiStateCoroutine(activity).observe()
        }
    }
}
