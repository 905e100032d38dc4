/*
 * Handles an HTTP failure while loading the wallet configuration by logging it and clearing the
 * cached configuration. Only then does it emit the mapped error on walletConfigState, so observers
 * see the error once the cache is already empty.
 */
package com.belvivia.moss.wallet.transfer.vm

import wallet.cache.WalletConfigCache
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

class FetchWalletErrorLambda(private val viewModel: TransferVM): suspend (ApiHttpException) -> Unit {
    override suspend operator fun invoke(exception: ApiHttpException) {
        L.e(exception)
        WalletConfigCache.clear()
        viewModel.walletConfigState.emit(UiState.Error(ApiError.convert(exception.code)))
    }
}
