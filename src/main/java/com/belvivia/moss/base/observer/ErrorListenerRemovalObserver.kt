/*
 * On owner destruction, removes the error listener keyed by the owner's hashCode, matching how
 * addNostrErrorListener stores it.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ErrorListenerRemovalObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        MossNostrObservable.errorListeners.remove(owner.hashCode())
    }
}
