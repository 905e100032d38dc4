/*
 * Receives transaction-page states for CurrencyWalletActivity and updates its views. Only Success
 * changes anything: an empty page shows the empty-state view with the no-match message, and a
 * non-empty page hides it. Both cases replace the adapter's models with the page items, so each
 * page replaces the list rather than adding to it.
 */
package com.belvivia.moss.wallet.detail

import com.bW9zYXZpMTYy.android_20260217205401.R
import android.view.View
import com.belvivia.moss.base.util.show
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.PageData
import com.belvivia.moss.wallet.model.TransactionItemData
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val activity: CurrencyWalletActivity) :
    FlowCollector<UiState<PageData<TransactionItemData>>> {
    override suspend fun emit(value: UiState<PageData<TransactionItemData>>) {
        when (value) {
            is UiState.Loading -> {}
            is UiState.Success -> {
                // An empty page shows the no-records state and clears the adapter.
                val isEmpty = value.data.items.isEmpty()
                if (isEmpty) {
                    activity.binding.emptyStatePage.show()
                    activity.binding.emptyStatePage.showError(R.string.crypto_wallet_txs_list_page_no_match_records)
                    activity.adapter?.adapter?.models = value.data.items
                } else {
                    // Hiding the empty-state view here undoes an earlier empty result.
                    activity.binding.emptyStatePage.visibility = View.GONE
                    activity.adapter?.adapter?.models = value.data.items
                }
            }
            else -> {}
        }
    }
}
