package com.belvivia.moss.wallet.settings.account.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.util.catchApiHttpException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.viewmodel.StateViewModel
import app.wallet.flow.WalletApi

class DeleteWalletAccountVM : StateViewModel<Any>() {

    /**
     * No replay, with room for six buffered values so emitters do not suspend while a collector is
     * slow.
     */
    val accountsFlow = MutableSharedFlow<Any>(
        0,
        6,
    )

    fun loadAccounts() {
        viewModelScope.launch {
            loadAccountsBody(this@DeleteWalletAccountVM)
        }
    }

    fun fetchWalletUserProfile() {
        viewModelScope.launch {
            // The result is discarded and API HTTP errors are swallowed; collecting only triggers
            // the request.
            WalletApi.fetchWalletUserProfile()
                .catchApiHttpException { }
                .collect { }
        }
    }
}
