/*
 * Fetches one page of a packet's openers and emits Loading, then Success with the page or Error,
 * on a shared flow without replay.
 */
package com.belvivia.moss.wallet.red_packet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.PageRes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Pages of who opened a red packet and what each got. */
class PacketDetailVM : StateViewModel<Any>() {

    val state = MutableSharedFlow<UiState<PageRes<*>>>()

    /**
     * Each call starts its own coroutine, so two quick calls may both run and emit in either
     * order.
     */
    fun load(orderId: String, page: Int) {
        viewModelScope.launch {
            state.emit(UiState.Loading())
            WalletApi.fetchRedPacketDetail(orderId, page)
                .catchApiHttpException { state.emit(UiState.Error(ApiError.convert(it))) }
                .collect { state.emit(UiState.Success(it)) }
        }
    }
}
