/*
 * Signs the given agreements off the main thread and reports progress on the view model's
 * mutableState. It emits Loading first, then Error for a caught API failure, or Success(true) for
 * each value the flow emits.
 */
package com.belvivia.moss.wallet.settings.auth.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import wallet.signAgreementsBlock

class AgreeCoroutine(
    private val viewModel: UserAgreementVM,
    private val agreements: List<Any>,
) {
    suspend fun run() {
        viewModel.mutableState.emit(UiState.Loading())
        // flowOn runs only the signing block on the IO dispatcher, and collection stays in the
        // caller's context.
        flow(signAgreementsBlock(agreements))
            .flowOn(Dispatchers.IO)
            .catchApiHttpException {
                viewModel.mutableState.emit(UiState.Error(ApiError.convert(it)))
            }
            .collect {
                viewModel.mutableState.emit(UiState.Success(true))
            }
    }

    }
