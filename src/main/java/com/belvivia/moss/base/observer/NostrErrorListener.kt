/*
 * Declares a single relay-failure callback; subId is null when unknown.
 */
package com.belvivia.moss.base.observer

/**
 * Told of relay failures while the activity it was added for is alive.
 */
interface NostrErrorListener {
    fun onRelayError(relay: String, message: String, subId: String?)
}
