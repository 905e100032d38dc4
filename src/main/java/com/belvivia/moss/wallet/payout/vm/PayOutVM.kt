/*
 * Backs PayOutActivity. loadData puts the user's fee rules into entryState. verifyAddress checks
 * one address and emits Loading, then Success or Error, on verifyAddressState.
 */
package com.belvivia.moss.wallet.payout.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import app.wallet.flow.WalletRepository
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.VerifyAddressData
import com.belvivia.moss.wallet.model.WalletUserInfoData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The payout page's data: the fee rules (entryState) and the check of an address. */
class PayOutVM : StateViewModel<Any>() {

    /**
     * As a StateFlow it keeps the last fee rules, so a collector that starts late still receives
     * them.
     */
    val entryState = MutableStateFlow<UiState<WalletUserInfoData>>(UiState.Default)

    /**
     * No replay: a result emitted while nobody collects is dropped, so each address check is an
     * event, not a stored state.
     */
    val verifyAddressState = MutableSharedFlow<UiState<VerifyAddressData>>()

    fun loadData() {
        viewModelScope.launch {
            entryState.value = UiState.Loading()
            WalletApi.fetchWalletUserInfo()
                .catchApiHttpException { entryState.value = UiState.Error(ApiError.convert(it)) }
                .collect { entryState.value = UiState.Success(it) }
        }
    }

    fun verifyAddress(symbol: String, network: String?, address: String) {
        viewModelScope.launch {
            // Each call runs in its own coroutine, so when checks overlap, an older address's
            // result can arrive after a newer one's.
            verifyAddressState.emit(UiState.Loading())
            WalletRepository.verifyAddress(symbol, network, address)
                .catchApiHttpException { verifyAddressState.emit(UiState.Error(ApiError.convert(it))) }
                .collect { verifyAddressState.emit(UiState.Success(it)) }
        }
    }
}
