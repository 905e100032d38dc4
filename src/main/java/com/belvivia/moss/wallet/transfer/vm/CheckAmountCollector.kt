/*
 * Wraps each value from the amount-check flow as a success on checkAmountState; a value that is
 * not CheckAmountData fails the cast.
 */
package com.belvivia.moss.wallet.transfer.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.CheckAmountData
import kotlinx.coroutines.flow.FlowCollector

class CheckAmountCollector<T>(private val viewModel: TransferVM) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        viewModel.checkAmountState.emit(UiState.Success(value as CheckAmountData))
    }
}
