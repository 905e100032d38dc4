/*
 * Starts wallet initialisation from the view model and reports it as events. It emits Loading,
 * then Error or the call's result wrapped in Success.
 */
package com.belvivia.moss.wallet.settings.auth.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.launch

class AuthVM : StateViewModel<Any>() {

    fun auth(){

        // Launched in viewModelScope, so the call is cancelled when the view model is cleared.
        viewModelScope.launch {

            mutableEvents.emit(UiState.Loading())

            WalletApi.initWallet().catchApiHttpException {
                mutableEvents.emit(UiState.Error(ApiError.convert(it)))
            }.collect {
                mutableEvents.emit(UiState.Success(it.result))

            }

        }

    }

}
