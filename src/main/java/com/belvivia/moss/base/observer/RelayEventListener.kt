/*
 * Defines the callbacks for relay traffic; implementers must supply onEvent and onEOSE, while
 * open, notice, error and OK may keep their empty defaults.
 */
package com.belvivia.moss.base.observer

import com.belvivia.moss.sdk.nostr.model.Event

/**
 * Receives the relay traffic that MossNostrObservable forwards to every registered listener.
 * Events and end-of-stored-events must be handled; the rest default to no-ops.
 */
interface RelayEventListener {
    fun onOpen(relay: String) {}

    fun onEvent(relay: String, event: Event, subId: String)

    /**
     * Called when a relay has sent all of its stored events for subId; events that arrive after
     * this on the same subscription are new ones.
     */
    fun onEOSE(relay: String, subId: String)

    fun onNotice(relay: String, message: String, subId: String) {}

    /**
     * Closes, failures, errors and notices of a relay, with the subscription id where known.
     */
    fun onRelayError(relay: String, message: String, subId: String?) {}

    /**
     * An OK for the event with this id, whether or not it succeeded.
     */
    fun onOk(id: String) {}
}
