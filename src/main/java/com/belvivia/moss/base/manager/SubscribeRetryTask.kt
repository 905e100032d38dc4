package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.delay

/**
 * A relay failed the user's subscriptions: after a short pause the relay link is checked and,
 * when it is down, the subscriptions are set up again.
 */
internal class SubscribeRetryTask(private val reason: String) {
    suspend operator fun invoke() {
        L.i("subscribe retry: $reason")
        delay(1000L)
        RelaySyncManager.fetchOnce()
    }
}
