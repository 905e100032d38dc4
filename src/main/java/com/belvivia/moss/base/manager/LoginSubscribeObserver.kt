/*
 * Relay listener for the logged-in user that passes relay callbacks on to the observers in
 * PendingRequests.requests. For kind 0 events it parses the metadata and forwards the event only
 * to requests keyed by that kind. When the parsed pubkey is the user's own, it copies the profile
 * fields onto the user and activates it through UserProfileManager. OK and notice callbacks go to
 * all pending observers, a relay error first posts a sticky FAILED home title status, and
 * end-of-stored-events is ignored.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.HomeTitleStatus
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.observer.PendingRequests
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event

class LoginSubscribeObserver(private val user: User) : RelayEventListener {
    override fun onEvent(relay: String, event: Event, subId: String) {
        if (event.kind == 0) {
            val parseUserMetadata = ChatEventProcessor.parseUserMetadata(event)
            // Forward to the pending requests registered for this event kind
            for ((key, observer) in PendingRequests.requests) {
                // Request keys are pairs whose first element is a Number, compared as an Int with
                // the event kind, so a key starting with 0 matches here.
                if ((key.first as Number).toInt() == event.kind) {
                    observer.onEvent(relay, event, subId)
                }
            }
            // A null parse result makes this comparison false, so no profile fields are copied or
            // activated.
            if (parseUserMetadata?.pubkey == user.pubkey) {
                user.name = parseUserMetadata.name
                user.displayName = parseUserMetadata.displayName
                user.about = parseUserMetadata.about
                user.banner = parseUserMetadata.banner
                user.gender = parseUserMetadata.gender
                user.location = parseUserMetadata.location
                user.website = parseUserMetadata.website
                user.picture = parseUserMetadata.picture
                UserProfileManager.activateUser(user)
            }
        }
    }

    override fun onOk(id: String) {
        for ((_, observer) in PendingRequests.requests) {
            observer.onOk(id)
        }
    }

    /**
     * A failing relay is taken as a failed subscription, and the home title shows the failure
     * before observers are told.
     */
    override fun onRelayError(relay: String, message: String, subId: String?) {
        CoroutineEventBus.postSticky(HomeTitleStatus(SubscribeStatus.FAILED))
        for ((_, observer) in PendingRequests.requests) {
            observer.onRelayError(relay, message, subId)
        }
    }

    override fun onEOSE(relay: String, subId: String) {
    }

    override fun onNotice(relay: String, message: String, subId: String) {
        for ((_, observer) in PendingRequests.requests) {
            observer.onNotice(relay, message, subId)
        }
    }
}
