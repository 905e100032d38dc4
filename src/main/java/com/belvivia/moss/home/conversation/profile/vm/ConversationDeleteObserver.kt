/*
 * Relay listener that finishes a conversation delete. Only acknowledgements are handled; events,
 * notices and end-of-stored-events callbacks do nothing. A matching acknowledgement dispatches a
 * conversation action for this pubkey and reports success to the view model.
 */
package com.belvivia.moss.home.conversation.profile.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.model.Event
import kotlinx.coroutines.launch
import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder

class ConversationDeleteObserver(private val vm: ConversationDeleteVM, private val pubkey: String) :
    RelayEventListener {
    override fun onEvent(url: String, event: Event, subId: String) {}

    override fun onOk(key: String) {
        // Acknowledgements for other keys are ignored, so the VM must set conversationPubkey
        // before the relay answers.
        if (key == vm.conversationPubkey) {
            RepoHolder.dispatcher.dispatch(ConversationAction(ConversationRepo.instance, pubkey, 6))
            vm.viewModelScope.launch {
                vm.mutableEvents.emit(UiState.Success(true))
            }
        }
    }
    override fun onNotice(url: String, message: String, extra: String) {}

    override fun onEOSE(url: String, subId: String) {}
}
