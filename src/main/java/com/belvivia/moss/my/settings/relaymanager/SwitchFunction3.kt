/*
 * Packs four three-argument callbacks into one function type: the constructor fixes kind and
 * receiver, and each invoke casts them according to kind. Kind 0 posts a relay status update to
 * the UI thread, 1 passes the first argument to a cancellation handler, 2 unlocks a mutex, and any
 * other kind releases a semaphore.
 */
package com.belvivia.moss.my.settings.relaymanager

import com.belvivia.moss.base.util.findActivity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

// Shared three-argument callback; [kind] selects how [receiver] is handled.
class SwitchFunction3 : (Any?, Any?, Any?) -> Unit {
    val kind: Int
    val receiver: Any?

    constructor(receiver: Any?, kind: Int) {
        this.kind = kind
        this.receiver = receiver
    }

    /**
     * This constructor always sets kind 2, so invoke treats the receiver as a Mutex.
     */
    constructor(mutex: Mutex, owner: Any?) {
        kind = 2
        receiver = mutex
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val view = receiver as RelayStatusView
                // p1 is unused here, and p2 and p3 must be a Boolean and a Long or the casts throw
                // ClassCastException.
                val success = p2 as Boolean
                val duration = p3 as Long
                val activity = view.context.findActivity()
                // When findActivity returns null, the status update is skipped.
                activity?.runOnUiThread { RelayStatusView.updateStatus(success, view, duration) }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onCancellation = receiver as (Throwable) -> Unit
                // For this kind p1 must be a Throwable; p2 and p3 are ignored.
                onCancellation.invoke(p1 as Throwable)
            }

            2 -> {
                val mutex = receiver as Mutex
                // Unlocked without an owner, so the mutex is no longer tied to any owner.
                mutex.unlock(null)
            }

            else -> {
                val semaphore = receiver as Semaphore
                semaphore.release()
            }
        }
    }
}
