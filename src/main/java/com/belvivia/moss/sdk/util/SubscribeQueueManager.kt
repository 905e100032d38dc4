package com.belvivia.moss.sdk.util

import com.belvivia.moss.sdk.nostr.data.subscriber.impl.MossSubscriber

/**
 * Starts and stops the relay subscription queue with the signed-in account.
 */
object SubscribeQueueManager {
    @Volatile
    var isOpen: Boolean = false
        private set

    /** After the keys are set: sends out the subscriptions queued for the account. */
    @JvmStatic
    fun init() {
        isOpen = true
        MossSubscriber.subQueue.processNow()
    }

    /** On logout. */
    @JvmStatic
    fun close() {
        isOpen = false
    }
}
