/*
 * A StateViewModel whose state is a list of WalletAccountData, with no added members.
 */
package com.belvivia.moss.wallet.settings.account.vm

import com.belvivia.moss.wallet.model.WalletAccountData
import app.viewmodel.StateViewModel

class WalletAccountListToken : StateViewModel<List<WalletAccountData>>()
