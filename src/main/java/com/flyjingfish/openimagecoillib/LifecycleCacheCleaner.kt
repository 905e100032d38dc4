/*
 * Tears down shared load state when its lifecycle owner is destroyed, acting once and then
 * unregistering itself.
 */
package com.flyjingfish.openimagecoillib

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.HashMap

class LifecycleCacheCleaner(
    val key: String?,
    val cache: HashMap<*, *>
) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The whole map is cleared, not just key, and this happens even when key is null.
            cache.clear()
            // Removing itself means later events never reach this observer.
            source.lifecycle.removeObserver(this)
            val registry = LoadCallbackRegistry.getInstance()
            if (key == null) {
                return
            }
            registry.callbacks.remove(key)
        }
    }
}
