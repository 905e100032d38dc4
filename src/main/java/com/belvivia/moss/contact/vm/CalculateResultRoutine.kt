/*
 * When run, emits Success(true) on the view model's mutableUiState.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.UiState

class CalculateResultRoutine(
    private val viewModel: BaseContactApplyAndExternalInfoVM,
) {

    suspend fun run() {
        viewModel.mutableUiState.emit(UiState.Success(true))
    }
}
