/*
 * Retries a failed subscription once per task. It logs the reason, waits a second, and checks that
 * the same account is still current. Only then does it ask RelaySyncManager to fetch again.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.delay

/**
 * A relay failed the user's subscriptions: after a short pause the relay link is checked and,
 * when it is down, the subscriptions are set up again.
 */
internal class SubscribeRetryTask(private val reason: String) {
    /** The account whose relay failed: once another one is signed in, the retry does nothing. */
    private val pubkey = UserManager.currentUser?.pubkey

    suspend operator fun invoke() {
        L.i("subscribe retry: $reason")
        delay(1000L)
        if (UserManager.currentUser?.pubkey != pubkey) return
        RelaySyncManager.fetchOnce()
    }
}
