/*
 * Feeds the view model's finance list flow into the service list collector.
 */
package com.belvivia.moss.wallet

internal suspend fun WalletServiceLoadDataJob(activity: WalletServiceActivity) {
    with(activity) {
        viewModel.financeList.collect(WalletServiceListCollector(this@with))
    }
}
