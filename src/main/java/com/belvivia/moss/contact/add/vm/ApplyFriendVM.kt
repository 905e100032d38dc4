/*
 * Sends a friend request. update publishes the relationship, keeps the returned id in
 * currentPubkey, and launches the greeting step in viewModelScope without waiting for it.
 * applyFriend then builds a direct message for the request and hands it to the chat event
 * processor.
 */
package com.belvivia.moss.contact.add.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.contact.vm.BaseContactApplyAndExternalInfoVM
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.RelationShip
import kotlinx.coroutines.launch

class ApplyFriendVM : BaseContactApplyAndExternalInfoVM() {
    fun applyFriend(pubkey: String, ship: RelationShip, greeting: String) {
        update(pubkey, ship, greeting)
        val message = NostrClient.applyDirectMessage(pubkey, ship)
        // If no user is signed in, the message is built but never handed on.
        ChatEventProcessor.handleDirectMessage(message, UserManager.getCurrentUser() ?: return)
    }

    fun update(pubkey: String, ship: RelationShip, greeting: String) {
        currentPubkey = NostrClient.updateFriendShip(pubkey, ship).id
        viewModelScope.launch {
            ApplyFriendUpdateCoroutine(greeting, this@ApplyFriendVM, pubkey).run()
        }
    }
}
