package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * On destroy, removes the MossNostrObservable entry with this id; an unknown id is ignored.
 */
class RequestRemovalObserver(private val id: String) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        MossNostrObservable.removeListenerById(id)
    }
}
