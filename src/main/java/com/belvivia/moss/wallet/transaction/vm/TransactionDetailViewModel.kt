/*
 * Loads a transaction detail and accepts transfers, sending Loading, then Success or Error, into
 * shared flows with no replay. loadDetail records the id so refresh and loadOrder can fetch it
 * again. Both accept paths go through claim, which passes a group and its key only for group
 * transfers.
 */
package com.belvivia.moss.wallet.transaction.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.TransactionDetail
import com.belvivia.moss.wallet.model.TransactionOrder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The detail of one transaction, and accepting a transfer that waits for the user. Results have
 * no replay: they reach only screens collecting at the time.
 */
class TransactionDetailViewModel : StateViewModel<Any>() {

    /** The transaction last asked for; refresh loads it again. */
    var orderId: String? = null
        /**
         * Written only by loadDetail.
         */
        private set

    /**
     * Every loadDetail sends Loading, then one Success or Error.
     */
    val detailState = MutableSharedFlow<UiState<TransactionDetail>>()

    /** The result of accepting a transfer; the other names are the same flow. */
    val orderState = MutableSharedFlow<UiState<TransactionOrder>>()
    val orderFlow = orderState
    val detailFlow = orderState
    val eventFlow = orderState

    /**
     * The id is stored before the launch, so a refresh during loading asks for the same id.
     */
    fun loadDetail(orderId: String?) {
        this.orderId = orderId
        viewModelScope.launch {
            detailState.emit(UiState.Loading())
            // A null id is sent as an empty string.
            WalletApi.fetchTransactionDetail(orderId ?: "")
                .catchApiHttpException { detailState.emit(UiState.Error(ApiError.convert(it))) }
                .collect { detailState.emit(UiState.Success(it)) }
        }
    }

    /** Loads the transaction again, e.g. once it was accepted. */
    fun loadOrder(orderId: String?) = loadDetail(orderId)

    /**
     * Reloads the stored orderId; groupId takes no part.
     */
    fun refresh(groupId: String?) = loadDetail(orderId)

    /** Accepts a transfer sent to the user. */
    fun processOrder(orderId: String?) = claim(orderId, null, null)

    /** Accepts a transfer sent to the user in a group, told to the group by its key. */
    fun processGroupOrder(orderId: String?, groupId: String, groupPubkey: String) = claim(orderId, groupId, groupPubkey)

    private fun claim(orderId: String?, groupId: String?, groupPubkey: String?) {
        viewModelScope.launch {
            orderState.emit(UiState.Loading())
            // A direct transfer sends null group and key; a null id is sent as an empty string.
            WalletApi.claimTransfer(orderId ?: "", groupId, groupPubkey)
                .catchApiHttpException { orderState.emit(UiState.Error(ApiError.convert(it))) }
                .collect { orderState.emit(UiState.Success(it)) }
        }
    }
}
