/*
 * Wraps every value the collected flow delivers in UiState.Success and emits it on the view
 * model's mutableEvents.
 */
package com.belvivia.moss.wallet.settings.account.vm

import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Success emitter for createAccountContinuation
 */
internal class SuccessEmitter<T>(private val vm: AccountVM) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        vm.mutableEvents.emit(UiState.Success(value))
    }
}
