/*
 * Loads a relay's NIP-11 information document and reports each step as UI state events. A single
 * call emits Loading, then either Success with the data or Error with the HTTP code and message.
 */
package com.belvivia.moss.my.settings.relaymanager.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.data.nip.nip11.Nip11Impl
import com.belvivia.moss.sdk.nostr.model.nip11.NIP11Data
import kotlinx.coroutines.launch
import app.viewmodel.StateViewModel

class RelayDetailVM: StateViewModel<NIP11Data?>() {

    /**
     * A null relay emits one Error with code 400 and stops without Loading. Otherwise Loading
     * comes first, then one Success for each non-null item or an Error built from the exception
     * that catchApiHttpException caught.
     */
    fun getRelayInfo(relay: String?) {
        viewModelScope.launch {
            if (relay == null) {
                mutableEvents.emit(
                    UiState.Error(
                        e = UiError(
                            code = 400,
                            message = "relay is null"
                        )
                    )
                )
                return@launch
            }
            mutableEvents.emit(UiState.Loading())
            Nip11Impl.getRelayInfo(relay)
                .catchApiHttpException {
                    mutableEvents.emit(
                        UiState.Error(
                            UiError(
                                code = it.code,
                                message = it.message
                            )
                        ))
                }
                .collect {
                    // A null item is skipped, so a flow that yields only null leaves Loading as
                    // the last event.
                    if (it == null) {
                        return@collect
                    }
                    mutableEvents.emit(UiState.Success(it))
                }
        }
    }

}
