/*
 * Keeps listeners in a copy-on-write list, so each dispatch walks a snapshot. A listener may add
 * or remove listeners while it is being called without breaking the loop, and one removed
 * mid-dispatch still hears the current event. The interface's empty defaults let a listener
 * override only what it needs.
 */
package com.belvivia.moss.sdk.net.ws

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes the events of the call signaling socket on to whoever listens.
 */
object WsResultManager {
    interface Listener {
        fun onOpen() {}
        fun onClosed() {}
        fun onFailed(t: Throwable) {}
        fun onMessage(text: String) {}
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        // addIfAbsent keeps a listener from hearing each event twice.
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener?) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun dispatchOpen() = listeners.forEach { it.onOpen() }

    @JvmStatic
    fun dispatchClosed() = listeners.forEach { it.onClosed() }

    @JvmStatic
    fun dispatchFailed(t: Throwable) = listeners.forEach { it.onFailed(t) }

    @JvmStatic
    fun dispatchMessage(text: String) = listeners.forEach { it.onMessage(text) }
}
