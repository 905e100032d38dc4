/*
 * A relay listener bound to one user that routes profile-subscription events to
 * ChatEventProcessor. Open, error and end-of-stored-events notifications are ignored.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event

class UserRelayObserver(@JvmField val user: User) : RelayEventListener {
    override fun onOpen(relay: String) {
    }

    override fun onEvent(relay: String, event: Event, type: String) {
        // Events from other subscriptions are dropped. Each matching event goes through all four
        // handlers in this order, whatever its kind.
        if (SubscriptionManager.profileSubscriptionId == type) {
            ChatEventProcessor.handleCallEvent(user, event, false)
            ChatEventProcessor.handleTransfer(user, event, false)
            ChatEventProcessor.handleBurnStatus(user, event)
            ChatEventProcessor.handleGroupAlias(user, event)
        }
    }

    override fun onRelayError(relay: String, type: String, subId: String?) {
    }

    override fun onEOSE(relay: String, type: String) {
    }
}
