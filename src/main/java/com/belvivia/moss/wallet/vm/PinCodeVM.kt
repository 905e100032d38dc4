/*
 * Sends a PIN check request through WalletApi on viewModelScope and reports the outcome on
 * uiStateFlow. Successes arrive through VerifyPinCodeCollector, and HTTP errors arrive through the
 * catch block as UiState.Error built from the mapped code.
 */
package com.belvivia.moss.wallet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletSignReq
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PinCodeVM : StateViewModel<Any>() {

    // verifyPinCode 결과(성공/오류)를 전달하는 흐름
    val uiStateFlow = MutableSharedFlow<UiState<Any>>()

    /**
     * uiState4 and uiStateFlow refer to one flow object, so both see the same events.
     */
    val uiState4 = uiStateFlow

    fun verifyPinCode(req: WalletSignReq) {
        viewModelScope.launch {
            WalletApi.verifyPinCodeFlow(req)
                .catchApiHttpException { e ->
                    uiStateFlow.emit(UiState.Error(ApiError.convert(e.code)))
                }
                .collect(VerifyPinCodeCollector(this@PinCodeVM))
        }
    }

}
