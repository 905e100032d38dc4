/*
 * Finishes a contact delete once a relay acknowledges the published delete event. Only onOk does
 * anything. When the acknowledged id equals the VM's pendingDeleteId, it runs local cleanup in the
 * VM's scope through the repo dispatcher and the room flow. The other relay callbacks ignore their
 * input.
 */
package com.belvivia.moss.contact.settings.vm

import androidx.compose.runtime.h0_2
import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.EmptyConsumer
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.model.Event
import kotlinx.coroutines.launch
import app.repo.flow.ContactRepo
import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder

class DeleteEventObserver(val vm: DeleteContactVM, val pubkey: String) : RelayEventListener {
    override fun onEvent(relayUrl: String, ev: Event, subId: String) {
    }

    override fun onNotice(relayUrl: String, message: String, subId: String) {
    }

    override fun onEOSE(relayUrl: String, subId: String) {
    }

    override fun onOk(eventId: String) {
        if (eventId == vm.pendingDeleteId) {
            vm.viewModelScope.launch {
                // The contact repo action for this pubkey is dispatched before the conversation
                // action.
                RepoHolder.dispatcher.execute(h0_2(17, ContactRepo.instance, pubkey) as () -> Any?)
                RepoHolder.dispatcher.execute(ConversationAction(ConversationRepo.instance, pubkey, 2))
                // The first callback passed here pushes UiState.Error with a DBError into the VM's
                // events.
                ChatEventProcessor.collectRoomFlow(
                    pubkey,
                    { vm.mutableEvents.emit(UiState.Error(DBError.DBError())) },
                    EmptyConsumer(16),
                    EmptyConsumer(17)
                )
            }
            // The id is cleared right after the cleanup is launched, so a repeated OK for the same
            // id no longer matches.
            vm.pendingDeleteId = ""
        }
    }
}
