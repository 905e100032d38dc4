/*
 * Feeds each UI state emitted by the activity's view model into a UiStateCollector.
 */
package com.belvivia.moss.wallet.red_packet.create

internal suspend fun CreateRedPacketActivity.collectUiState() {
    val collector = UiStateCollector(this)
    viewModel.uiState.collect(collector)
}
