/*
 * Emits the same internal-error event as SwitchAccountErrorRelay, not a loading state, on the
 * switch-account view model.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.UiState

internal class SwitchAccountLoadingRelay(private val viewModel: SwitchAccountVM) {

    suspend fun run() {
        viewModel.mutableEvents.emit(UiState.Error(MossError.InternalError))
    }
}
