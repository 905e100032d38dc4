/*
 * Relay listener that passes events from either of two subscription ids, expectedId or fallbackId,
 * to ChatEventProcessor.handleRelationship with false. It ignores relay errors, acknowledgements,
 * end-of-stored-events notices and events from any other subscription.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event

class SubscriptionEventListener(
    private val user: User,
    private val expectedId: String,
    private val fallbackId: String
) : RelayEventListener {
    override fun onRelayError(relayUrl: String, message: String, subId: String?) {}
    override fun onEvent(relayUrl: String, event: Event, subId: String) {
        if (expectedId == subId || fallbackId == subId) {
            ChatEventProcessor.handleRelationship(
                user,
                event,
                false
            )
        }
    }
    override fun onOk(id: String) {}
    override fun onEOSE(relayUrl: String, subId: String) {}
}
