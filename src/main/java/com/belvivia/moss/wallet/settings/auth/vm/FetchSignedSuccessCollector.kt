/*
 * Wraps each WalletServiceAgreementDataRes the collected flow delivers in Success and pushes it to
 * the view model's mutableEvents.
 */
package com.belvivia.moss.wallet.settings.auth.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletServiceAgreementDataRes
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集协程流的结果，并更新 UI 状态
 * 该协程流收集器仅负责将成功的结果更新到 ViewModel 的状态中
 */
class FetchSignedSuccessCollector(
    private val viewModel: UserAgreementVM,
) : FlowCollector<WalletServiceAgreementDataRes> {
    /**
     * Runs once per upstream value, so every value becomes its own Success event.
     */
    override suspend fun emit(value: WalletServiceAgreementDataRes) {
        viewModel.mutableEvents.emit(UiState.Success(value))
    }
}
