/*
 * Feeds the TransferVM uiState to a new TransferStateCollector; viewModel must be a TransferVM or
 * the cast throws.
 */
package com.belvivia.moss.wallet.transfer

import com.belvivia.moss.wallet.transfer.vm.TransferVM

/**
 * 观察并处理 UiState（Loading/Success/Error）
 */
internal suspend fun TransferActivity.observeTransferState() {
    val q = (viewModel as TransferVM).uiState
    q.collect(TransferStateCollector(this))
}
