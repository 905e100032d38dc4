/*
 * Loads the finance service list into one StateFlow, which goes from Default to Loading, then to
 * Success with the list or to Error with the converted API failure.
 */
package com.belvivia.moss.wallet.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.CryptoFinanceData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The finance services listed on the wallet's entry page. */
class WalletServiceVM : StateViewModel<Any>() {

    /**
     * The latest state is kept for new collectors. An empty list arrives as Success, not as Error.
     */
    val financeList = MutableStateFlow<UiState<List<CryptoFinanceData>>>(UiState.Default)

    fun loadData() {
        viewModelScope.launch {
            // Reset on every call, so a reload first replaces any earlier result with Loading.
            financeList.value = UiState.Loading()
            WalletApi.fetchFinanceList()
                .catchApiHttpException { financeList.value = UiState.Error(ApiError.convert(it)) }
                .collect { financeList.value = UiState.Success(it) }
        }
    }
}
