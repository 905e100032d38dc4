/*
 * Wraps a database exception's code and message in an error state and emits it on the view model's
 * event stream.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState

suspend fun FetchInteractiveErrorFn(exception: DBException, viewModel: InteractiveVM) {
    viewModel.mutableEvents.emit(
        UiState.Error(UiError(exception.code, exception.message))
    )
}
