package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Drops the MossNostrObservable listener under id when the owner is destroyed, so relay callbacks
 * stop reaching it.
 */
class SubscriptionRemovalObserver(private val id: String) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) {
        MossNostrObservable.removeListenerById(id)
    }
}
