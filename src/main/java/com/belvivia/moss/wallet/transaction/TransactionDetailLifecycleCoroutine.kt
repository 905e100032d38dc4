/*
 * Keeps the detail collector running while the activity is at least CREATED and cancels it once
 * the activity is destroyed.
 */
package com.belvivia.moss.wallet.transaction

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun observeTransactionDetail(activity: TransactionDetailActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        loadTransactionDetail(activity)
    }
}
