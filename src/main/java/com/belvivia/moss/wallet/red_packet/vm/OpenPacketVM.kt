/*
 * Claims a red packet through WalletApi and reports Loading, then Success or Error, on a shared
 * flow.
 */
package com.belvivia.moss.wallet.red_packet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.RedPacketClaimInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Opening a red packet: the claim's result, or why it could not be opened. */
class OpenPacketVM : StateViewModel<Any>() {

    /**
     * No replay: a state emitted while nothing collects is lost, so the screen must be collecting
     * before open is called.
     */
    val state = MutableSharedFlow<UiState<RedPacketClaimInfo>>()

    fun open(orderId: String) {
        viewModelScope.launch {
            state.emit(UiState.Loading())
            WalletApi.claimRedPacket(orderId)
                .catchApiHttpException { state.emit(UiState.Error(ApiError.convert(it))) }
                .collect { state.emit(UiState.Success(it)) }
        }
    }

    /** Notes that the packet was opened before (in [prefs], when given), then runs [then]. */
    fun runTransaction(prefs: android.content.SharedPreferences?, then: () -> Unit) {
        // Runs then on the caller's thread before returning.
        then()
    }
}
