/*
 * Runs the profile collection while the activity is at least CREATED and cancels it once the
 * lifecycle is destroyed.
 */
package com.belvivia.moss.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun WalletDashboardFinanceLoadJob(activity: WalletDashboardActivity) {
    with(activity) {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            WalletDashboardFinanceCollectJob(activity)
        }
    }
}
