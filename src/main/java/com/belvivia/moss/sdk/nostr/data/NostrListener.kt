/*
 * Declares what Client reports, per relay: connection events, including onFailure with no subId,
 * and the relay's replies about subscriptions and sent events. onClose is about the connection,
 * while onClosed is about one subscription.
 */
package com.belvivia.moss.sdk.nostr.data

import com.belvivia.moss.sdk.nostr.model.Event

/**
 * Callbacks of Client for what the relays send and for the state of their connections.
 */
interface NostrListener {
    fun onOpen(relay: String, msg: String)

    fun onClose(relay: String, reason: String)

    /**
     * A failed connection (subId null) or an event the relay refused (subId is its id).
     */
    fun onFailure(relay: String, subId: String?, reason: String?, error: Throwable?)

    fun onClosed(relay: String, subId: String, reason: String)

    fun onEvent(subId: String, event: Event, relay: String)

    fun onEOSE(relay: String, subId: String)

    fun onAuth(relay: String, challengeString: String)

    /**
     * error defaults to null, so callers may pass just a message.
     */
    fun onError(relay: String, msg: String, error: Throwable? = null)

    fun onNotice(relay: String, msg: String)

    fun onOk(relay: String, id: String, success: Boolean, msg: String)
}
