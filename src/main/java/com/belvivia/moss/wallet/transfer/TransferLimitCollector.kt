/*
 * Shows the daily transfer amount and count limits from each wallet config state. Loading states
 * are ignored, and a success fills both labels from the fetched config. An error falls back to the
 * cached common config, and any other state leaves the labels untouched.
 */
package com.belvivia.moss.wallet.transfer

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.WalletCommonConfigData
import com.belvivia.moss.wallet.model.WalletConfigData
import com.belvivia.moss.wallet.databinding.ActivityTransferBinding
import kotlinx.coroutines.flow.FlowCollector
import wallet.cache.WalletConfigCache

internal class TransferLimitCollector(
    private val activity: TransferActivity
) : FlowCollector<UiState<*>> {
    override suspend fun emit(state: UiState<*>) {
        val a = activity
        // Loading returns before the binding cast, so the labels keep their last shown limits
        // while a reload runs.
        if (state is UiState.Loading) return
        val localBinding = a.binding as ActivityTransferBinding
        if (state is UiState.Success) {
            // Success must carry a WalletConfigData here, or this cast throws.
            val walletConfigData = state.data as WalletConfigData
            localBinding.tvDailyAmountLimit.setText(
                a.getString(R.string.crypto_wallet_cct_page_daily_transfer_amt_limit_android, walletConfigData.wallet.transferValueDayLimit)
            )
            localBinding.tvDailyCountLimit.setText(
                a.getString(R.string.crypto_wallet_cct_page_daily_transfer_count_limit_android, walletConfigData.wallet.transferCountDayLimit)
            )
        } else if (state is UiState.Error) {
            // 请求失败时使用缓存的通用配置
            val walletInfo: WalletCommonConfigData? = WalletConfigCache.getWallet()
            // With no cached config the labels keep whatever they showed before, including any
            // default text from the layout.
            if (walletInfo != null) {
                localBinding.tvDailyAmountLimit.setText(
                    a.getString(R.string.crypto_wallet_cct_page_daily_transfer_amt_limit_android, walletInfo.transferValueDayLimit)
                )
                localBinding.tvDailyCountLimit.setText(
                    a.getString(R.string.crypto_wallet_cct_page_daily_transfer_count_limit_android, walletInfo.transferCountDayLimit)
                )
            }
        }
    }
}
