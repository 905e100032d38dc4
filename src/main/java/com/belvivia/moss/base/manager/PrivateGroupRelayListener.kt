/*
 * Relay listener for one user's private group subscription. It forwards matching events to
 * ChatEventProcessor and prunes SubscriptionManager.groupJobs on relay errors and on
 * acknowledgements.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event

class PrivateGroupRelayListener(val user:User) : com.belvivia.moss.base.observer.RelayEventListener {

    override fun onRelayError(relayUrl: String, message: String, subId: String?) {
        // Finds the last job in iteration order whose event content equals the failing relay URL,
        // then removes only that job after the scan, not inside forEach.
        var itr = SubscriptionManager.groupJobs
        var removeEvent: Event? = null
        itr.forEach { event, _ ->
            if (event.content == relayUrl) {
                removeEvent = event
            }
        }
        removeEvent?.let {
            itr.remove(it)
        }
    }

    override fun onEvent(relayUrl: String, event: Event, subId: String) {
        if (subId != SubscriptionManager.privateGroupSubId) {
            return
        }
        when (event.kind) {
            // Kind 39306 goes to the burn config handler, and every other kind to the private
            // group handler.
            39306 -> ChatEventProcessor.handleBurnConfig(this.user, event, null)
            else -> ChatEventProcessor.handlePrivateGroupEvent(252, user, event)
        }
    }

    override fun onOk(successful: String) {
        successful.let { id ->
            var itr = SubscriptionManager.groupJobs
            var removeEvent: Event? = null
            itr.forEach { event, _ ->
                if (event.id == id) {
                    removeEvent = event
                }
            }
            removeEvent?.let {
                itr.remove(it)
            }
        }
    }

    override fun onEOSE(relayUrl: String, subId: String) {
    }
}
