package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MessageSendState
import kotlinx.coroutines.delay

/** Waits two seconds, reports the pending entry of [pubkey] as failed, then drops [pubkey]. */
internal suspend fun clearFailedEvents(pubkey: String) {
    // The delay lets pending work finish before it is reported as failed.
    delay(2000)
    // sendPushNotification acts only on the entry whose key is pubkey; the others are untouched.
    SubscriptionManager.profileJobs.forEach {
        ChatEventProcessor.sendPushNotification(it, pubkey, MessageSendState.FAILED)
    }
    // Only this pubkey is removed; other entries stay.
    SubscriptionManager.profileJobs.remove(pubkey)
}
