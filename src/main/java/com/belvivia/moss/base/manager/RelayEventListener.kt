/*
 * A relay observer that acts only on events from the two subscriptions held by
 * SubscriptionManager. Each matching event is passed to ChatEventProcessor, and notifications are
 * cancelled for every id in its e tags. The open, EOSE and notice callbacks do nothing.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.firebase.NotificationManager2
import com.belvivia.moss.base.observer.RelayObserver
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event

internal class RelayEventListener(
    private val user: User,
) : RelayObserver {

    /** Events addressed to the user. */
    private val subIdA get() = SubscriptionManager.contactFilterKey

    /** The user's own events. */
    private val subIdB get() = SubscriptionManager.subscriptionId

    override fun onOpen(relay: String) {
    }

    override fun onEvent(relay: String, event: Event, subId: String) {

        // Both ids are re-read through getters on every event, so changes in SubscriptionManager
        // take effect without recreating the listener.
        if (subIdA == subId || subIdB == subId) {

            ChatEventProcessor.onEvent(event)

            event.tagEs.forEach {
                NotificationManager2.cancelByEventId(it)
            }
            // Kind 39306 events go through the general handler first and are then also passed to
            // handleBurnConfig with a null third argument.
            if (event.kind == 39306) {
                ChatEventProcessor.handleBurnConfig(user, event, null)
            }
        }
    }

    override fun onEOSE(relay: String, subId: String) {
    }

    override fun onNotice(relay: String, message: String, subId: String) {
    }
}
