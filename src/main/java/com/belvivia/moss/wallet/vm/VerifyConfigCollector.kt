/*
 * Pushes each config check result onto DailyLimitVM.uiStateFlow. If no collector is subscribed,
 * that replay-less flow drops the value.
 */
package com.belvivia.moss.wallet.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.VerifyConfigData
import kotlinx.coroutines.flow.FlowCollector

/** 받은 데이터를 성공 상태로 ViewModel에 전달한다. */
class VerifyConfigCollector(
    val vm: DailyLimitVM,
) : FlowCollector<VerifyConfigData> {

    override suspend fun emit(data: VerifyConfigData) {
        vm.uiStateFlow.emit(UiState.Success(data))
    }
}
