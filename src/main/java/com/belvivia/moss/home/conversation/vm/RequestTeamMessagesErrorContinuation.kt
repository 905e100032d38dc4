package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException

/**
 * Every HTTP exception maps to the same network error state, whatever its details.
 */
internal suspend fun TeamVM.emitNetworkError(apiError: ApiHttpException) {
    mutableUiState.emit(UiState.Error(ApiError.NetworkError()))
}
