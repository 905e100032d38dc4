/*
 * Collects errors while the activity is at least CREATED and restarts on each re-entry.
 */
package com.belvivia.moss.wallet.payout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PayOutActivity.loadErrorState() {
    repeatOnLifecycle(Lifecycle.State.CREATED) { collectError() }
}
