/*
 * Handles an HTTP failure while loading wallet data by logging it and clearing WalletCache. It
 * then emits the mapped error on walletState, so the cache is empty by the time observers see the
 * error.
 */
package com.belvivia.moss.wallet.transfer.vm

import wallet.cache.WalletCache
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

class FetchWalletInnerErrorLambda(private val viewModel: TransferVM): suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(exception: ApiHttpException) {
        L.e(exception)
        WalletCache.clear()
        viewModel.walletState.emit(UiState.Error(ApiError.convert(exception.code)))
    }
}
