/*
 * Wraps each PIN check result in UiState.Success for PinCodeVM.uiStateFlow. The emit suspends
 * until every current subscriber has taken the value.
 */
package com.belvivia.moss.wallet.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.VerifyPinCodeData
import kotlinx.coroutines.flow.FlowCollector

/** 받은 데이터를 성공 상태로 ViewModel에 전달한다. */
class VerifyPinCodeCollector(
    val vm: PinCodeVM,
) : FlowCollector<VerifyPinCodeData> {

    override suspend fun emit(data: VerifyPinCodeData) {
        vm.uiStateFlow.emit(UiState.Success(data))
    }

}
