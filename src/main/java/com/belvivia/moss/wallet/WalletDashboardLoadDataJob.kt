/*
 * Runs the wallet data collection while the activity is at least CREATED and cancels it once the
 * lifecycle is destroyed.
 */
package com.belvivia.moss.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun WalletDashboardLoadDataJob(activity: WalletDashboardActivity) {
    with(activity) {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            WalletDashboardLoadDataCollectJob(activity)
        }
    }
}
