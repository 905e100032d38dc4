/*
 * Backs the wallet user-agreement screen with three actions, and each one runs in viewModelScope,
 * so leaving the screen cancels any request still in flight. Signing and fetching are handed to
 * coroutine objects that receive this ViewModel. Fetching signed agreements emits Loading, then
 * passes WalletApi's flow through an error handler and into a success collector, and both of these
 * also get the ViewModel to report through.
 */
package com.belvivia.moss.wallet.settings.auth.vm

import androidx.lifecycle.viewModelScope
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletServiceAgreementDataRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.viewmodel.StateViewModel

class UserAgreementVM : StateViewModel<WalletServiceAgreementDataRes>() {

    /**
     * With replay 0, a value emitted while nothing is collecting is lost, and a late collector
     * sees only values emitted after it subscribes.
     */
    val mutableState =
        MutableSharedFlow<UiState<Any>>(replay = 0)
    val state = mutableState

    fun signAgreements(ids: List<String>) {
        viewModelScope.launch {
            AgreeCoroutine(
                this@UserAgreementVM,
                ids
            ).run()
        }
    }

    fun fetchAgreements() {
        viewModelScope.launch {
            FetchAgreementCoroutine(
                this@UserAgreementVM,
            ).run()
        }
    }

    fun fetchSignedAgreements() {
        viewModelScope.launch {
            // Loading goes out on mutableEvents, which is inherited from StateViewModel, not on
            // mutableState above.
            mutableEvents.emit(UiState.Loading())
            val successFlow = WalletApi.fetchSignedAgreements()

            // Failures from the API flow go to the error handler, and collect suspends this
            // coroutine until the flow completes.
            successFlow.catchApiHttpException(
                FetchSignedErrorHandler(
                    this@UserAgreementVM
                )
            ).collect(
                FetchSignedSuccessCollector(
                    this@UserAgreementVM,
                )
            )
        }
    }
}
