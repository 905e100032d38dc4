/*
 * On owner destruction, removes every pending request whose key has 0 as its first value and this
 * observer's id as its second, leaving all other entries.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PendingRequestObserver(private val id: String) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        PendingRequests.requests.entries.forEach { entry ->
            if (entry.key.first == 0 && entry.key.second == id) {
                PendingRequests.requests.remove(entry.key)
            }
        }
    }
}
