/*
 * Runs one amount check by first emitting a loading state and then collecting the repository flow.
 * Results become success states through CheckAmountCollector, and HTTP failures become error
 * states through CheckTransferAmountErrorLambda.
 */
package com.belvivia.moss.wallet.transfer.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.CheckTransferAmountReq
import app.wallet.flow.WalletRepository

class CheckTransferAmountLambda(private val viewModel: TransferVM, private val request: CheckTransferAmountReq) {
    suspend operator fun invoke() {
        viewModel.checkAmountState.emit(UiState.Loading())
        WalletRepository.checkTransferAmount(request)
            .catchApiHttpException(CheckTransferAmountErrorLambda(viewModel))
            .collect(CheckAmountCollector(viewModel))
    }
}
