/*
 * Turns each user profile state into a change to the dashboard's security tip. If neither
 * two-factor nor PIN is on, or if the security status is 2, a WalletHomeSecurityTip with the
 * matching text is added through addTip. Otherwise every security tip is removed from the tip list
 * and the list is pushed back to the adapter. Loading and error states change nothing.
 */
package com.belvivia.moss.wallet

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.WalletUserProfileData
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.model.WalletHomeSecurityTip
import kotlinx.coroutines.flow.FlowCollector

internal class WalletDashboardSecurityCollector<T>(val activity: WalletDashboardActivity) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value must be a UiState; any other type throws ClassCastException here.
        when (val state = value as UiState<*>) {
            is UiState.Loading -> {
            }

            is UiState.Error -> {

            }

            is UiState.Success -> {
                val data = state.data as WalletUserProfileData
                // This check comes before the status check, so a profile with both off and status
                // 2 gets the on-chain withdraw notice, not the cooldown one.
                if (!data.twoFaEnable && !data.pinCodeEnable) {
                    activity.apply {
                        tips?.apply {
                            val notice = activity.getString(R.string.crypto_wallet_security_withdraw_onchain_notice_android)
                            addTip(WalletHomeSecurityTip(notice))
                        }
                    }
                } else if (data.securityStatus == 2) {
                    activity.apply {
                        tips?.apply {
                            val notice = activity.getString(
                                R.string.service_general_page_cooldown_tip_content_android,
                                TimeUtils.secondsToHours(data.downgradeCooldownSecs)
                            )
                            addTip(
                                (WalletHomeSecurityTip(notice))
                            )
                        }
                    }
                } else {
                    activity.apply {
                        tips?.let {
                            it.apply {
                                // removeIf deletes in place, so the adapter's models are re-set
                                // afterwards to show the shortened list.
                                it.tips.removeIf { (it is WalletHomeSecurityTip) }
                            }
                            it.adapter.models = it.tips
                        }
                    }
                }

            }
            else -> {}
        }
    }
}
