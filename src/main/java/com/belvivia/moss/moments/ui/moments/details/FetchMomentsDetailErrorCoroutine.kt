/*
 * Reports a failed detail fetch by emitting an error state on the view model's events; the
 * exception is never read, and the error always comes from one fixed code.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException

private class FetchMomentsDetailErrorCoroutine(private val viewModel: MomentsDetailsViewModel) {

    suspend operator fun invoke(apiHttpException: ApiHttpException) {
        val error = ApiError.convert(778899)
        viewModel.mutableEvents.emit(UiState.Error(error))
    }

}
