/*
 * Loads the wallet config and then the wallet into their caches, and reports the wallet's load on
 * walletState. It also runs the daily-limit check, whose result goes to the base class's uiState.
 */
package com.belvivia.moss.wallet.red_packet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.CheckRedPacketAmountReq
import com.belvivia.moss.wallet.model.WalletData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import wallet.cache.WalletCache
import wallet.cache.WalletConfigCache

/**
 * The red packet page's data: the wallet (currencies and balances) and the check of a packet
 * against the daily limits (uiState).
 */
class RedPacketViewModel : StateViewModel<Any>() {

    /**
     * A state flow starting at Default; a late collector still gets the latest value.
     */
    val walletState = MutableStateFlow<UiState<WalletData>>(UiState.Default)

    fun loadData() {
        viewModelScope.launch {
            walletState.value = UiState.Loading()
            // The config comes first because the wallet fetch reads its default symbol from the
            // config cache. A failed config fetch is ignored, and whatever default the cache holds
            // is used.
            WalletApi.fetchWalletConfig()
                .catchApiHttpException { }
                .collect { WalletConfigCache.setCurrent(it) }
            WalletApi.fetchWallet(WalletConfigCache.getDefaultSymbol())
                .catchApiHttpException { walletState.value = UiState.Error(ApiError.convert(it)) }
                .collect {
                    WalletCache.setCurrent(it)
                    walletState.value = UiState.Success(it)
                }
        }
    }

    fun checkAmount(req: CheckRedPacketAmountReq) {
        viewModelScope.launch {
            // Written to the base class's state, not to walletState.
            mutableUiState.value = UiState.Loading()
            WalletApi.checkRedPacketAmount(req)
                .catchApiHttpException { mutableUiState.value = UiState.Error(ApiError.convert(it)) }
                .collect { mutableUiState.value = UiState.Success(it) }
        }
    }
}
