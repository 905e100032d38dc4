package com.belvivia.moss.wallet

/**
 * Suspends for as long as walletData is collected, feeding each state to the dashboard collector.
 */
internal suspend fun WalletDashboardLoadDataCollectJob(activity: WalletDashboardActivity) {
    with(activity) {
        vm.walletData.collect(WalletDashboardStateCollector(this@with))
    }
}
