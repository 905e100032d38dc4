/*
 * When run, emits an InternalError state on the given LoginVM's event flow, suspending until the
 * emit returns.
 */
package com.belvivia.moss.login.vm

import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.UiState

class SyncRelayErrorCoroutine(
    private val viewModel: LoginVM
) {
    suspend fun run() {
        viewModel.mutableEvents.emit(UiState.Error(MossError.InternalError))
    }
}
