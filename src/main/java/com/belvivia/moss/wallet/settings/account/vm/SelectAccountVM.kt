/*
 * One entry point starts fetchAccountsContinuation for a wallet in viewModelScope, so the fetch is
 * cancelled if the view model is cleared.
 */
package com.belvivia.moss.wallet.settings.account.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.wallet.model.WalletAccount
import kotlinx.coroutines.launch

/** The wallet's address book, with each contact's profile; the list goes out on events. */
class SelectAccountVM : StateViewModel<List<WalletAccount>>() {

    fun loadAccounts(walletId: String) {
        viewModelScope.launch { fetchAccountsContinuation(this@SelectAccountVM, walletId) }
    }
}
