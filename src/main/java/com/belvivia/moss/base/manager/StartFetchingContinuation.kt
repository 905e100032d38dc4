/*
 * Waits ten seconds, then calls RelaySyncManager.fetchOnce, and repeats while the scope stays
 * active.
 */
package com.belvivia.moss.base.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun startFetchingContinuation(scope: CoroutineScope) {
    while (scope.isActive) {
        delay(10_000L)
        RelaySyncManager.fetchOnce()
    }
}
