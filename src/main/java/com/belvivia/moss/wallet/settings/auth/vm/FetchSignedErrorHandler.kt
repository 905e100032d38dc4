/*
 * Turns an ApiHttpException into an Error event on the view model's mutableEvents. Because it
 * implements the suspend function type, an instance can itself be passed as the handler.
 */
package com.belvivia.moss.wallet.settings.auth.vm

import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException

class FetchSignedErrorHandler(
    private val viewModel: UserAgreementVM,
) : suspend (ApiHttpException) -> Unit {

    override suspend fun invoke(e: ApiHttpException) {
        viewModel.mutableEvents.emit(UiState.Error(ApiError.convert(e)))
    }
}
