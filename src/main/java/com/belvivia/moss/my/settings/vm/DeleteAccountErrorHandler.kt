/*
 * Turns an API failure's code into an app error via ApiError.convert and emits it as the delete
 * screen's error state.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException

internal class DeleteAccountErrorHandler(private val viewModel: DeleteAccountVM) {

    suspend fun handle(error: ApiHttpException) {
        viewModel.mutableUiState.emit(UiState.Error(ApiError.convert(error.code)))
    }
}
