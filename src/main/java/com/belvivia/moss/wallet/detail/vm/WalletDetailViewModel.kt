/*
 * Loads the first page of one currency's transactions into transactionsState, which a screen
 * collects. Each call of loadTransactions sets Loading, then either Success with the page or Error
 * with the converted API exception.
 */
package com.belvivia.moss.wallet.detail.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.PageData
import com.belvivia.moss.wallet.model.TransactionItemData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The latest transactions of one currency, for its page. */
class WalletDetailViewModel : StateViewModel<Any>() {

    /**
     * Starts at Default, so a collector can tell that nothing was requested yet from a request
     * that is running.
     */
    val transactionsState = MutableStateFlow<UiState<PageData<TransactionItemData>>>(UiState.Default)

    /** The first page of [symbol]'s transactions; [type] is the page's kind (its transactions). */
    fun loadTransactions(type: Int, symbol: String) {
        viewModelScope.launch {
            transactionsState.value = UiState.Loading()
            // Always asks for page 1 of PAGE_SIZE rows, so a second call replaces the shown page
            // rather than adding to it.
            WalletApi.fetchTransactions(symbol, null, null, null, 1, PAGE_SIZE)
                .catchApiHttpException { transactionsState.value = UiState.Error(ApiError.convert(it)) }
                .collect { transactionsState.value = UiState.Success(it) }
        }
    }

    companion object {
        /**
         * Rows per request, e.g. 20 rows for page 1.
         */
        const val PAGE_SIZE = 20
    }
}
