/*
 * Stores each received WalletData as the current cached wallet and then emits it as a success on
 * walletState, so the cache is updated before observers are notified.
 */
package com.belvivia.moss.wallet.transfer.vm

import wallet.cache.WalletCache
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletData
import kotlinx.coroutines.flow.FlowCollector

class WalletDataCollector<T>(private val viewModel: TransferVM) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        WalletCache.setCurrent(value as WalletData)
        viewModel.walletState.emit(UiState.Success(value as WalletData?))
    }
}
