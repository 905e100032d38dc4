/*
 * Starts a conversation room delete. It dispatches a conversation action for the pubkey, then
 * collects that room's flow on the view model scope, turning errors into a DBError state on the
 * events.
 */
package com.belvivia.moss.home.conversation.profile.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch
import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder
import app.viewmodel.StateViewModel

class ConversationDeleteVM : StateViewModel<Boolean>() {
    var conversationPubkey = ""
    fun deleteConversationRoom(pubkey: String) {
        viewModelScope.launch {
            RepoHolder.dispatcher.dispatch(ConversationAction(ConversationRepo.instance, pubkey, 2))

            // The UiError is ignored; any failure becomes the same generic DBError.
            ChatEventProcessor.collectRoomFlow(pubkey, { error: UiError ->
                mutableEvents.emit(UiState.Error(DBError.DBError()))
            }, {
                // No success state is emitted here; the shown Success(true) for this VM comes from
                // ConversationDeleteObserver.onOk.
                true
            }, null)

        }
    }
}
