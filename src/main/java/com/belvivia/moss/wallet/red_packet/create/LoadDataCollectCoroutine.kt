/*
 * Suspends while collecting the view model's wallet state flow and hands each emitted state to a
 * WalletStateCollector, which updates the create-red-packet screen.
 */
package com.belvivia.moss.wallet.red_packet.create

import com.belvivia.moss.wallet.red_packet.vm.RedPacketViewModel
import kotlinx.coroutines.CoroutineScope

@Suppress("NAME_SHADOWING")
internal class LoadDataCollectCoroutine(
    private val activity: CreateRedPacketActivity,
) {
    suspend operator fun invoke(
            coroutineScope: CoroutineScope,
        ) {
        (activity.viewModel as RedPacketViewModel).walletState
            .collect(WalletStateCollector(activity, coroutineScope))
    }
}
