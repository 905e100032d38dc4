/*
 * Feeds the view model's user profile flow into the security-tip collector.
 */
package com.belvivia.moss.wallet

internal suspend fun WalletDashboardFinanceCollectJob(activity: WalletDashboardActivity) {
    with(activity) {
        viewModel.userProfile.collect(WalletDashboardSecurityCollector(activity))
    }
}
