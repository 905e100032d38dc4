/*
 * Counts down 60 one-second ticks, passing the remaining milliseconds before each decrement (60000
 * first, 1000 last), then calls onFinish only if the scope is still active.
 */
package com.belvivia.moss.home.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.startTimer(onTick: (Long) -> Unit, onFinish: () -> Unit) {
    var time = 60L
    while (time > 0) {
        coroutineContext.ensureActive()
        delay(1000)
        onTick(time * 1000)
        time -= 1
    }
    if (isActive) onFinish()
}
