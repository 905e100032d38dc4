/*
 * Runs UI state collection while the activity is at least CREATED, and cancels it when the
 * lifecycle drops below that state.
 */
package com.belvivia.moss.wallet.red_packet.create

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun CreateRedPacketActivity.launchStateCollect() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectUiState()
    }
}
