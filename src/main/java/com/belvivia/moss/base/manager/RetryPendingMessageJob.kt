/*
 * Resends pending gift-wrap events kept in SubscriptionManager.giftWrapSubscriptions, where each
 * value pairs an event with a resend count. Every 3000 ms it walks the map, resending entries and
 * raising their counts, or dropping them and dispatching a conversation action. It stops once the
 * receiver scope is no longer active or the map is empty.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder

class RetryPendingMessageJob(private val receiver: CoroutineScope) {

    suspend fun run() {
        while (true) {
            if (!receiver.isActive) break
            if (SubscriptionManager.giftWrapSubscriptions.isEmpty()) break
            try {
                // Iterating over a copied list lets entries be replaced or removed while the loop
                // runs.
                for ((key, value) in SubscriptionManager.giftWrapSubscriptions.entries.toList()) {
                    // an event is resent up to three times, then dropped and marked as failed
                    if (value.second < 3) {
                        L.i("retry event resend : $key")
                        SubscriptionManager.giftWrapSubscriptions[key] = value.first to value.second + 1
                        NostrClient.publishEvents(listOf(value.first))
                    } else {
                        // The key is removed from profileJobs as well, so neither map keeps the
                        // dropped event.
                        SubscriptionManager.profileJobs.remove(key)
                        SubscriptionManager.giftWrapSubscriptions.remove(key)
                        RepoHolder.dispatcher.dispatch(ConversationAction(ConversationRepo.instance, key, 8))
                        L.i("retry event failed : $key  size : ${SubscriptionManager.giftWrapSubscriptions.size}")
                    }
                }
                delay(3000L)
            } catch (e: Exception) {
                L.e(e)
            }
        }
    }

}
