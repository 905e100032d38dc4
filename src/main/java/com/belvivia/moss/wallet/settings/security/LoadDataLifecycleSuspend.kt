/*
 * Collects security state while the activity is at least CREATED, restarting collection each time
 * it returns there.
 */
package com.belvivia.moss.wallet.settings.security

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun SecurityActivity.loadDataLifecycle() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectSecurityState()
    }
}
