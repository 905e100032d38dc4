/*
 * Turns an HTTP failure during the amount check into an error state on checkAmountState, mapping
 * the exception's code through ApiError.convert.
 */
package com.belvivia.moss.wallet.transfer.vm

import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException

class CheckTransferAmountErrorLambda(private val viewModel: TransferVM): suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(exception: ApiHttpException) {
            viewModel.checkAmountState.emit(UiState.Error(ApiError.convert(exception.code)))
    }
}
