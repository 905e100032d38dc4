/*
 * Holds the transfer page's state. loadData starts three fetches in parallel in viewModelScope.
 * Wallet and config each emit into their own replaying flow and return a success flag, while user
 * info feeds feeState on its own. Only the two flags decide uiState. checkTransferAmount runs
 * CheckTransferAmountLambda with this view model and the request.
 */
package com.belvivia.moss.wallet.transfer.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.CheckAmountData
import com.belvivia.moss.wallet.model.CheckTransferAmountReq
import com.belvivia.moss.wallet.model.WalletConfigData
import com.belvivia.moss.wallet.model.WalletData
import com.belvivia.moss.wallet.model.WalletUserInfoData
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import wallet.cache.WalletConfigCache

/**
 * The transfer page's data: the wallet (assets and balances), the wallet's limits, the fee rules,
 * and the check of an amount against the daily limits. uiState (inherited) tells when the page
 * may be used: once wallet and limits are there.
 */
class TransferVM : StateViewModel<Any>() {

    /**
     * replay = 1, so a collector that subscribes after loadData still gets the latest wallet
     * state.
     */
    val walletState = MutableSharedFlow<UiState<WalletData?>>(replay = 1)

    val walletConfigState = MutableSharedFlow<UiState<WalletConfigData>>(replay = 1)

    val feeState = MutableSharedFlow<UiState<WalletUserInfoData>>(replay = 1)

    /**
     * No replay: amount check results reach only collectors active at emission, so a page that
     * subscribes again does not see an old check.
     */
    val checkAmountState = MutableSharedFlow<UiState<CheckAmountData>>()

    fun loadData() {
        viewModelScope.launch {
            mutableUiState.value = UiState.Loading()
            val wallet = async {
                // Set only inside collect, so it stays false unless at least one wallet value was
                // collected.
                var ok = false
                WalletApi.fetchWallet(WalletConfigCache.getDefaultSymbol())
                    .catchApiHttpException(FetchWalletInnerErrorLambda(this@TransferVM))
                    .collect { WalletDataCollector<WalletData>(this@TransferVM).emit(it); ok = true }
                ok
            }
            val config = async {
                var ok = false
                WalletApi.fetchWalletConfig()
                    .catchApiHttpException(FetchWalletErrorLambda(this@TransferVM))
                    .collect {
                        // Cached before the Success is emitted, so collectors reacting to it
                        // already find the config in WalletConfigCache.
                        WalletConfigCache.setCurrent(it)
                        walletConfigState.emit(UiState.Success(it))
                        ok = true
                    }
                ok
            }
            // Launched, not awaited: a slow or failing fee fetch neither delays nor changes
            // uiState.
            launch {
                WalletApi.fetchWalletUserInfo()
                    .catchApiHttpException { feeState.emit(UiState.Error(ApiError.convert(it))) }
                    .collect { feeState.emit(UiState.Success(it)) }
            }
            // && skips awaiting config when the wallet flag is false, but the config fetch was
            // already started and still runs. For example, wallet true and config false gives
            // Error(NetworkError), even though walletState may already hold a Success.
            mutableUiState.value = if (wallet.await() && config.await()) {
                UiState.Success(true)
            } else {
                UiState.Error(ApiError.NetworkError())
            }
        }
    }

    fun checkTransferAmount(req: CheckTransferAmountReq) {
        viewModelScope.launch { CheckTransferAmountLambda(this@TransferVM, req)() }
    }
}
