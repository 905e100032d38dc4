/*
 * Queues the message, waits 200 ms, then sends each queued message's burn progress to the adapter
 * and clears the queue.
 */
package com.belvivia.moss.home.conversation

import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import kotlinx.coroutines.delay

suspend fun ConversationFragment.burnCountdown(message: BurnCountdownMessage) {
    pendingMessages.add(message)
    delay(200)
    pendingMessages.forEach {
        adapter?.updateBurnProgress(it)
    }
    pendingMessages.clear()
}
