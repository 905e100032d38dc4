package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Starts the countdown tick loop (coroutine launch equivalent).
 * Calls BurnCountdownManager.runCountdownTicks() while the scope is active and logs any exception.
 */
internal class BurnCountdownStartCoroutine(
    private val coroutineScope: CoroutineScope
) {
    suspend fun run() {
        try {
            // The check is made once, so at most one call to runCountdownTicks happens per run.
            if (coroutineScope.isActive) {
                BurnCountdownManager.runCountdownTicks()
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }
}
