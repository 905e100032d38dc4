/*
 * Receives currency lists from a flow, wraps each currency in a selectable row and replaces the
 * activity's currency adapter models with the new rows.
 */
package com.belvivia.moss.wallet.settings

import com.belvivia.moss.base.model.SelectWrapper
import com.belvivia.moss.wallet.model.CurrencyData
import com.belvivia.moss.wallet.model.WalletCurrencyData
import kotlinx.coroutines.flow.FlowCollector

internal class CurrencyFlowCollector( private val activity: PreferencesActivity) : FlowCollector<WalletCurrencyData> {

    override suspend fun emit(value: WalletCurrencyData) {
        val list = mutableListOf<SelectWrapper<CurrencyData>>()
        // A row is marked selected when its currency equals the activity user's wallet symbol;
        // with no user, each currency is compared against null.
        value.currencies.forEach { c ->
            list.add(SelectWrapper(c,c.currency == activity.user?.walletSymbol))
        }
        activity.currencyAdapter.models = list
    }

}
