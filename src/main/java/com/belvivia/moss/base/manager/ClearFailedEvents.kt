package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MessageSendState
import kotlinx.coroutines.delay

/** Waits two seconds, reports every pending entry as failed for [pubkey], then drops [pubkey]. */
internal suspend fun clearFailedEvents(pubkey: String) {
    // The delay lets pending work finish before it is reported as failed.
    delay(2000)
    // The FAILED notice is sent for every entry in profileJobs, not just the one matching pubkey.
    SubscriptionManager.profileJobs.forEach {
        ChatEventProcessor.sendPushNotification(it, pubkey, MessageSendState.FAILED)
    }
    // Only this pubkey is removed; other entries stay.
    SubscriptionManager.profileJobs.remove(pubkey)
}
