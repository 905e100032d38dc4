/*
 * Loads exchange rates and checks the config through WalletApi, each in its own coroutine on
 * viewModelScope. Exchange-rate results and errors go to the inherited mutableEvents. Config
 * results go to uiStateFlow: VerifyConfigCollector sends the successes there, and the catch block
 * sends errors mapped from the HTTP code by ApiError.convert.
 */
package com.belvivia.moss.wallet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.ExchangeRatesData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DailyLimitVM : StateViewModel<ExchangeRatesData>() {

    // verifyConfig 결과(성공/오류)를 전달하는 흐름
    val uiStateFlow = MutableSharedFlow<UiState<Any>>()

    /**
     * uiState3 is the same flow object as uiStateFlow, not a copy, so collecting either one sees
     * the same events.
     */
    val uiState3 = uiStateFlow

    fun fetchExchangeRates() {
        viewModelScope.launch {
            WalletApi.exchangeRatesFlow()
                .catchApiHttpException { e ->
                    mutableEvents.emit(UiState.Error(ApiError.convert(e.code)))
                }
                .collect { data -> mutableEvents.emit(UiState.Success(data)) }
        }
    }

    fun verifyConfig() {
        viewModelScope.launch {
            WalletApi.verifyConfigFlow()
                .catchApiHttpException { e ->
                    uiStateFlow.emit(UiState.Error(ApiError.convert(e.code)))
                }
                .collect(VerifyConfigCollector(this@DailyLimitVM))
        }
    }

}
