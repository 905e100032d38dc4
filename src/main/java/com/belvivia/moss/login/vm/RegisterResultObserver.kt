/*
 * Handles relay replies after a sign-up profile is published, and finishes sign-up in the given
 * RegisterViewModel when one is acknowledged. onOk takes the view model's pendingEvent, parses it
 * locally as user metadata, clears it, starts a background registration call and sets the UI state
 * to Success with the user. End-of-stored-events and incoming events are ignored.
 */
package com.belvivia.moss.login.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.observer.RelayEventListener
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.Event
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.login.LoginRepository

class RegisterResultObserver(
    private val viewModel: RegisterViewModel,
    private val user: User,
): RelayEventListener {
    override fun onEOSE(relay: String, subId: String) {

    }

    /**
     * The acknowledged id is not compared with the pending event, so any OK reply consumes it.
     */
    override fun onOk(id: String) {
        val pending = synchronized(viewModel) { viewModel.pendingEvent }
        if (pending != null) {
            ChatEventProcessor.parseUserMetadata(pending)
            // Clearing it makes later OK replies do nothing.
            viewModel.pendingEvent = null
            viewModel.viewModelScope.launch {
                // Failures are caught with an empty handler, and Success is set without waiting
                // for this call.
                LoginRepository.registerUserToModerService().catchApiHttpException {  }.collect { }
            }
            viewModel.mutableUiState.update {
                UiState.Success(user)
            }
        }
    }

    override fun onRelayError(relay: String, message: String, subId: String?) {
        if (message == null) {
            viewModel.mutableUiState.update {
                UiState.Error(ApiError.NetworkError())
            }
        }
    }

    override fun onEvent(relay: String, event: Event, subId: String) {

    }
}
