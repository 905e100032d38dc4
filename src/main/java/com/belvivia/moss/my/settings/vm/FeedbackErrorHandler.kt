/*
 * Logs a failed feedback request's message, then emits an error event carrying the exception's
 * code and message unchanged, so the screen gets them as received.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

internal class FeedbackErrorHandler(private val viewModel: FeedbackVM) {

    suspend fun handle(error: ApiHttpException) {
        L.i("Feedback feedback catchApiHttpException message: ${error.message}")
        viewModel.mutableEvents.emit(UiState.Error(UiError(error.code, error.message)))
    }
}
