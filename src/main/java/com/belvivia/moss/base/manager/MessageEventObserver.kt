/*
 * Passes each relay event to ChatEventProcessor.handleBurnConfig when the relay argument equals
 * the current subscription id, targetKey or pubkey. The open, notice and end-of-stored-events
 * callbacks do nothing.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event

class MessageEventObserver(
    private val user: User,
    private val targetKey: String,
    private val pubkey: String
) : RelayEventListener {

    override fun onOpen(relay: String) {}

    override fun onEvent(id: String, event: Event, relay: String) {
        if (SubscriptionManager.subId == relay || targetKey == relay || pubkey == relay) {
            ChatEventProcessor.handleBurnConfig(user, event, null)
        }
    }

    override fun onNotice(relay: String, id: String, message: String) {}

    override fun onEOSE(relay: String, id: String) {}
}
