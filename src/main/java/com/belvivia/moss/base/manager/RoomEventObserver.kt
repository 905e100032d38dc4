/*
 * Passes each relay event to ChatEventProcessor.applyRoomExtraInfo with the user when the relay
 * argument equals targetKey or pubkey. The other listener callbacks do nothing.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event

class RoomEventObserver(
    private val user: User,
    private val targetKey: String,
    private val pubkey: String
) : RelayEventListener {

    override fun onOpen(relay: String) {}

    override fun onEvent(id: String, event: Event, relay: String) {
        if (targetKey == relay || pubkey == relay) {
            ChatEventProcessor.applyRoomExtraInfo(user, event)
        }
    }

    override fun onNotice(relay: String, id: String, message: String) {}

    override fun onEOSE(relay: String, id: String) {}
}
