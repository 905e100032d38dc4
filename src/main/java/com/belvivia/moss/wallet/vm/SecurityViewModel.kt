/*
 * Fetches a fresh MFA secret into one replaying state flow. Each loadData emits Loading, then
 * either Success with the data or an Error converted from the API failure.
 */
package com.belvivia.moss.wallet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletMfaData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** A new 2FA key for the 2FA screens: the encrypted secret and its QR code. */
class SecurityViewModel : StateViewModel<Any>() {

    /**
     * replay = 1 keeps the latest state for screens that start collecting after the fetch has
     * finished.
     */
    val state = MutableSharedFlow<UiState<WalletMfaData>>(replay = 1)

    fun loadData() {
        viewModelScope.launch {
            // Loading is emitted first on every call, so a reload replaces any earlier Success or
            // Error for current and later collectors.
            state.emit(UiState.Loading())
            WalletApi.fetchMfaSecret()
                .catchApiHttpException { state.emit(UiState.Error(ApiError.convert(it))) }
                .collect { state.emit(UiState.Success(it)) }
        }
    }

    /** Loads the 2FA key again once the verify screen reports the setup done. */
    fun refreshAuthStatus() = loadData()
}
