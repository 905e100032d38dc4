/*
 * Collects the open-packet view model's claim state into a collector.
 */
package com.belvivia.moss.wallet.red_packet

internal suspend fun collectOpenPacketState(fragment: OpenPacketFragment, orderId: String) {
    fragment.viewModel.state.collect(OpenPacketStateCollector(fragment, orderId))
}
