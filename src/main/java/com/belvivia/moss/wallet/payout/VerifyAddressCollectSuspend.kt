/*
 * Suspends while collecting address-verification states with a VerifyAddressStateCollector.
 */
package com.belvivia.moss.wallet.payout

internal suspend fun PayOutActivity.collectVerifyAddress() {
    viewModel.verifyAddressState.collect(VerifyAddressStateCollector(this))
}
