/*
 * Handles a failed square fetch by clearing the view model's current filter, showing the network
 * error toast, then emitting an Error state converted from the HTTP code.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.hjq.toast.Toaster

class FetchMomentsSquareErrorHandler(val viewModel: MomentsSquareVM) {
    suspend operator fun invoke(e: ApiHttpException){
        viewModel.currentFilter = null // 失败后重置状态
        Toaster.show(R.string.toast_network_error)
        viewModel.mutableEvents.emit(UiState.Error(ApiError.convert(e.code)))
    }
}
