/*
 * Feeds walletConfigState to a new TransferLimitCollector; viewModel must be a TransferVM or the
 * cast throws.
 */
package com.belvivia.moss.wallet.transfer

import com.belvivia.moss.wallet.transfer.vm.TransferVM

/**
 * 观察并处理转账钱包配置（限额信息）
 */
internal suspend fun TransferActivity.observeTransferConfig() {
    val state = (viewModel as TransferVM).walletConfigState
    state.collect(TransferLimitCollector(this))
}
