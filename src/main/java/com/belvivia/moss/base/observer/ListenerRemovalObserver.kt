/*
 * Lifecycle observer that removes the relay listener stored under its id when the owner is
 * destroyed.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ListenerRemovalObserver(private val id: String) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) {
        MossNostrObservable.removeListenerById(id)
    }
}
