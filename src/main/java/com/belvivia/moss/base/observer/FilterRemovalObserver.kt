/*
 * Drops the MossNostrObservable listener under this id once the owning lifecycle reaches destroy.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FilterRemovalObserver(private val id: String) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onDestroy(owner: LifecycleOwner) {
        MossNostrObservable.removeListenerById(id)
    }
}
