/*
 * Turns each account-state emission into screen updates. Loading shows the loading indicator and
 * Error hides it. Success hides it, caches the data as JSON under the key the activity reads at
 * startup, and then shows the data as notices. Every other state is ignored.
 */
package com.belvivia.moss.wallet.settings.account.delete

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.flow.FlowCollector
import prefs.PreferenceStoreProvider

class UiStateCollector<T>(val activity: DeleteWalletAccountActivity) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        when (value) {
            is UiState.Loading -> {
                activity.showLoading(true)
            }

            UiState.Default -> {}
            is UiState.Error -> {
                activity.hideLoading()
            }

            is UiState.Success -> {
                activity.hideLoading()
                PreferenceStoreProvider.get().putString(
                    "delete_wallet_account_alert",
                    value.data.toJson()
                )
                activity.showNotices(value.data as List<String?>)
            }
            else -> {}
        }
    }
}
