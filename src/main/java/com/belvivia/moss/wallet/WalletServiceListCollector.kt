/*
 * On each successful state, casts the data to a list of CryptoFinanceData and hands it to a new
 * WalletServiceListBinder on the activity's recycler view. Loading and error states leave the list
 * as it was.
 */
package com.belvivia.moss.wallet

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.CryptoFinanceData
import kotlinx.coroutines.flow.FlowCollector
import app.wallet.list.WalletServiceListBinder

internal class WalletServiceListCollector<T>(val activity: WalletServiceActivity) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (val state = value as UiState<*>) {
            is UiState.Loading -> {}
            is UiState.Error -> {}
            is UiState.Success -> {
                WalletServiceListBinder(activity = activity, recyclerView = activity.binding.recyclerView).adapter.models = state.data as List<CryptoFinanceData>
            }
            else -> {}
        }
    }

}
