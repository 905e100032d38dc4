/*
 * Turns each UI state from the red packet view model into activity actions. Loading shows a
 * spinner, success forwards the verification flag, and an error shows an alert dialog. Error codes
 * 5587 and 5588 map to the daily amount and daily count limit messages, and any other code gets a
 * generic failure text with the code appended. Before each dialog, a SettingsActionHandler is
 * registered as the result listener on the alert request key, replacing any earlier listener for
 * that key.
 */
package com.belvivia.moss.wallet.red_packet.create

import com.app.android.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.CheckAmountData
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(
    val activity: CreateRedPacketActivity
) : FlowCollector<UiState<Any>> {
    override suspend fun emit(value: UiState<Any>) {
        when (value) {
            is UiState.Loading -> {
                activity.showLoading(true)
            }
            is UiState.Success -> {
                // Success data must be CheckAmountData, or the cast throws. Loading is hidden only
                // when verification fails, so on a pass it stays shown while handleVerify runs.
                if (!(value.data as CheckAmountData).isPassVerify) {
                    activity.hideLoading()
                }
                activity.handleVerify(isPassVerify = (value.data as CheckAmountData).isPassVerify)
            }
            is UiState.Error -> {
                activity.hideLoading()
                if (value.e.code == 5587 || value.e.code == 5588) {
                    // 处理每日总额或次数达上限的错误
                    val errorMessage = when(value.e.code) {
                        5587 ->
                            activity.getString(R.string.crypto_wallet_grp_send_daily_amt_exceeded_popup_content)
                        5588 ->
                            activity.getString(R.string.crypto_wallet_grp_send_packet_daily_count_limit_popup_content)
                        else -> ""
                    }

                    if (errorMessage.isNotEmpty()){
                        // Registered with the activity as lifecycle owner, so the listener is
                        // removed when the activity is destroyed. Handler code 4 here and 5 below
                        // let the same key lead to different actions.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "alert_dialog_request_key",
                            activity,
                            SettingsActionHandler(4)
                        )
                        val dialog = AlertDialogFragment.newInstanceWithContent(
                            null,
                            errorMessage,
                            null,
                            R.string.universal_done_button
                        )
                        dialog.show(activity.supportFragmentManager, "AlertDialogFragment")
                    }
                } else {
                    activity.supportFragmentManager.setFragmentResultListener(
                        "alert_dialog_request_key",
                        activity,
                        SettingsActionHandler(5)
                    )
                    val dialog = AlertDialogFragment.newInstanceWithContent(
                        null,
                        activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) +
                                value.e.code,
                        null,
                        R.string.crypto_wallet_general_i_got_it_btn
                    )
                    dialog.show(activity.supportFragmentManager, "AlertDialogFragment")
                }
            }
            else -> {}
        }
    }
}
