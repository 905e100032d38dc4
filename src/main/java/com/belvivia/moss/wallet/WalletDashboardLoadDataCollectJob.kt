/*
 * Feeds the view model's wallet data flow into the dashboard state collector.
 */
package com.belvivia.moss.wallet

internal suspend fun WalletDashboardLoadDataCollectJob(activity: WalletDashboardActivity) {
    with(activity) {
        viewModel.walletData.collect(WalletDashboardStateCollector(this@with))
    }
}
