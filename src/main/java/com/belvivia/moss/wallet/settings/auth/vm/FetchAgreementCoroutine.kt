/*
 * Loads a service agreement on the IO dispatcher and reports it on the view model's mutableEvents.
 * It emits Loading, then Error, or Success with the collected value unchanged.
 */
package com.belvivia.moss.wallet.settings.auth.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import wallet.serviceAgreementBlock

class FetchAgreementCoroutine(
    private val viewModel: UserAgreementVM,
) {

    suspend fun run() {

        // Emitted before the flow starts, so observers see Loading even when the request fails at
        // once.
        viewModel.mutableEvents.emit(UiState.Loading())

        flow(serviceAgreementBlock(2))
            .flowOn(Dispatchers.IO)
            .catchApiHttpException {
                viewModel.mutableEvents.emit(UiState.Error(ApiError.convert(it)))
            }
            .collect {
                viewModel.mutableEvents.emit(UiState.Success(it))
            }
    }
}
