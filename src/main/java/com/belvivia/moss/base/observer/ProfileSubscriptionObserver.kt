/*
 * Ties profile subscriptions to a lifecycle: once added as an observer, it passes its (relay url,
 * subscription id) pairs, even a null list, to MossSubscriber.unsubscribe at ON_DESTROY.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvivia.moss.sdk.nostr.data.subscriber.impl.MossSubscriber

/**
 * Closes the profile subscriptions (relay url, subscription id) when the owner is destroyed.
 */
class ProfileSubscriptionObserver(private val subscriptions: List<Pair<String, String>>?) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        MossSubscriber.unsubscribe(subscriptions)
    }
}
