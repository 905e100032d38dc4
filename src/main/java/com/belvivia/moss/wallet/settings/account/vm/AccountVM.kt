/*
 * One entry point hands the new contact to createAccountContinuation, which runs in viewModelScope
 * and is cancelled when the view model is cleared.
 */
package com.belvivia.moss.wallet.settings.account.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.wallet.model.WalletAccountType
import kotlinx.coroutines.launch

/** Adding an account to the wallet's address book; the answer goes out on events. */
class AccountVM : StateViewModel<Any?>() {

    fun createAccount(walletId: String, type: WalletAccountType, contact: String) {
        viewModelScope.launch { createAccountContinuation(this@AccountVM, walletId, type, contact) }
    }
}
