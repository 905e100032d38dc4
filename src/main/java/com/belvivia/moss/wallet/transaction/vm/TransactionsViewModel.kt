/*
 * Sends page requests to WalletApi, PAGE_SIZE rows each, and passes Loading, then Success or
 * Error, into listState. Nothing is replayed, so screens must collect before calling.
 */
package com.belvivia.moss.wallet.transaction.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.PageData
import com.belvivia.moss.wallet.model.TransactionItemData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Pages of the user's transactions, newest first, filtered by currency, type and time. */
class TransactionsViewModel : StateViewModel<Any>() {

    val listState = MutableSharedFlow<UiState<PageData<TransactionItemData>>>()

    /**
     * Each call starts its own coroutine; calls are not cancelled or ordered against each other.
     */
    fun loadTransactions(symbol: String?, type: String?, startTime: Long?, endTime: Long?, page: Int) {
        viewModelScope.launch {
            listState.emit(UiState.Loading())
            WalletApi.fetchTransactions(symbol, type, startTime, endTime, page, PAGE_SIZE)
                .catchApiHttpException { listState.emit(UiState.Error(ApiError.convert(it))) }
                .collect { listState.emit(UiState.Success(it)) }
        }
    }

    companion object {
        /**
         * Rows asked for per page.
         */
        const val PAGE_SIZE = 20
    }
}
