/*
 * Listens to relay callbacks but acts only on OK acknowledgements. When a user is signed in and
 * the acknowledged request id equals the id the view model is waiting on, it clears that id and
 * sends an APPLY push for the private room type, built from the stored pubkey and the user's
 * display name.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.firebase.FirebaseNotifier
import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.PushMessageType

class ApplyRequestObserver(
    private val vm: BaseContactApplyAndExternalInfoVM,
    private val pubkey: String
) : RelayEventListener {
    override fun onEvent(relayId: String, event: Event, subsId: String) {}

    override fun onNotice(relayId: String, message: String, subscriptionId: String) {}

    override fun onOk(requestId: String) {
        val currentUser = UserProfileManager.getCurrentUser()
        if (currentUser != null && vm.currentPubkey == requestId) {
            // Resetting the pending id before sending means a second OK with the same request id
            // no longer matches, so each pending request sends at most one push.
            vm.currentPubkey = ""
            FirebaseNotifier.sendMessage(
                PushMessage(
                    PushMessageType.APPLY.value,
                    ConversationRoomType.PRIVATE.value,
                    pubkey,
                    currentUser.showName,
                    "",
                    messageId = "",
                    requestId = requestId
                )
            )
        }
    }

    override fun onEOSE(relayId: String, subsId: String) {}
}
