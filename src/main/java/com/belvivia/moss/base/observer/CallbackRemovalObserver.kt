/*
 * Lifecycle observer that, when its owner is destroyed, removes the listener stored under the
 * given id from MossNostrObservable.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CallbackRemovalObserver(private val id: String) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        MossNostrObservable.removeListenerById(id)
    }
}
