/*
 * Emits Loading, then passes each page of accounts for walletId to AccountPageCollector.
 */
package com.belvivia.moss.wallet.settings.account.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.MossError
import com.belvivia.moss.sdk.model.UiState
import app.wallet.flow.WalletApi

/**
 * Body of SelectAccountVM's wallet account fetch
 */
suspend fun fetchAccountsContinuation(vm: SelectAccountVM, walletId: String) {
    vm.mutableEvents.emit(UiState.Loading())

    // Any API HTTP error is reported as the fixed MossError.InternalError, not as a converted
    // error.
    return WalletApi.fetchWalletAccounts(walletId)
        .catchApiHttpException { th ->
            vm.mutableEvents.emit(UiState.Error(MossError.InternalError))
        }
        .collect(AccountPageCollector(vm))
}
