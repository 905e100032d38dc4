/*
 * Runs observeTransferConfig whenever the activity is at least CREATED, cancels it below that, and
 * suspends until the lifecycle is destroyed.
 */
package com.belvivia.moss.wallet.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 加载转账钱包配置页面数据：观察配置状态
 */
internal suspend fun TransferActivity.loadTransferConfig() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        observeTransferConfig()
    }
}
