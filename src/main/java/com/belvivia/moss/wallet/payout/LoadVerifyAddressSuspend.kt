/*
 * Collects address-verification states while the activity is at least CREATED and restarts on
 * re-entry.
 */
package com.belvivia.moss.wallet.payout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PayOutActivity.loadVerifyAddress() {
    repeatOnLifecycle(Lifecycle.State.CREATED) { collectVerifyAddress() }
}
