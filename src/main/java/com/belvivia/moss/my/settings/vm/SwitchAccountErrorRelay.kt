/*
 * Emits MossError.InternalError as an error event for the switch-account view model; no cause or
 * detail is passed.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.UiState

internal class SwitchAccountErrorRelay(private val viewModel: SwitchAccountVM) {

    suspend fun run() {
        viewModel.mutableEvents.emit(UiState.Error(MossError.InternalError))
    }
}
