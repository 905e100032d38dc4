/*
 * Suspends while collecting the view model's entry state with an ErrorStateCollector.
 */
package com.belvivia.moss.wallet.payout

internal suspend fun PayOutActivity.collectError() {
    viewModel.entryState.collect(ErrorStateCollector(this))
}
