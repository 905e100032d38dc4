/*
 * Emits each termination response, whatever its type, as a success state on the delete view
 * model's UI state.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteAccountCollector(private val viewModel: DeleteAccountVM) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        viewModel.mutableUiState.emit(UiState.Success(value))
    }
}
