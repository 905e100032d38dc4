/*
 * Emits a Unit tick every nine seconds, starting after the first delay, until the collecting
 * coroutine is cancelled.
 */
package com.belvivia.moss.call.ws

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

private suspend fun FlowCollector<Unit>.pingLoop() {
    while (coroutineContext.isActive) {
        delay(9_000)
        emit(Unit)
    }
}
