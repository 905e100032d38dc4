/*
 * Relay error listener that LoginVM.syncRelay adds before an account switch. In its branch, it
 * launches an emit of InternalError in the view model's scope and then resets AccountSwitchHolder,
 * so the failed switch is both reported and cleared.
 */
package com.belvivia.moss.login.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.AccountSwitchHolder
import com.belvivia.moss.base.observer.NostrErrorListener
import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch

class SyncRelayObserver(
    private val viewModel: LoginVM
) : NostrErrorListener {

    override fun onRelayError(relay: String, message: String, subId: String?) {
        if (message == null) {
            // The emit is launched in a coroutine because this callback is not a suspend function.
            viewModel.viewModelScope.launch {
                viewModel.mutableEvents.emit(UiState.Error(MossError.InternalError))
            }
            AccountSwitchHolder.reset()
        }
    }
}
