/*
 * Handles a failed target-user fetch by showing the network-error toast and emitting an error
 * state converted from the exception's code.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.hjq.toast.Toaster

internal suspend fun fetchTargetUserError(error: ApiHttpException, viewModel: MomentsSquareVM) {
    Toaster.show(R.string.toast_network_error)
    viewModel.mutableEvents.emit(UiState.Error(ApiError.convert(error.code)))
}
