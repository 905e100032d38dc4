/*
 * One suspend call turns the delete-account alert request into UiState values on accountsFlow:
 * Loading, then Success for each result or Error for a failed call.
 */
package com.belvivia.moss.wallet.settings.account.vm

import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState

/** Loads what the user must know before deleting the wallet account into accountsFlow. */
internal suspend fun loadAccountsBody(vm: DeleteWalletAccountVM) {
    // Loading goes out before the request so the screen can show progress while it runs.
    vm.accountsFlow.emit(UiState.Loading<Any>())
    WalletApi.fetchDeleteAccountAlert()
        .catchApiHttpException { vm.accountsFlow.emit(UiState.Error<Any>(ApiError.convert(it))) }
        .collect { vm.accountsFlow.emit(UiState.Success(it)) }
}
