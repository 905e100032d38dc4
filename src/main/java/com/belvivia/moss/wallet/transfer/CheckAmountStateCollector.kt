/*
 * Turns each check-amount UiState into screen changes on TransferActivity. Loading shows the
 * spinner, and success passes the verify flag to TransferActivity.handleVerify. An error hides
 * loading and shows an AlertDialogFragment: three daily-limit codes get a message filled from
 * WalletConfigCache, and any other code gets a generic failure text. Before each dialog is shown,
 * a listener for "alert_dialog_request_key" is registered on the activity, so the dialog's result
 * reaches the matching SettingsActionHandler.
 */
package com.belvivia.moss.wallet.transfer

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.CheckAmountData
import wallet.cache.WalletConfigCache

class CheckAmountStateCollector<T>(private val activity: TransferActivity) : kotlinx.coroutines.flow.FlowCollector<UiState<CheckAmountData>> {

    override suspend fun emit(value: UiState<CheckAmountData>) {
        when(value) {
            is UiState.Loading -> {
                activity.showLoading(false)
            }
            is UiState.Success -> {
                // Loading is hidden here only when verification failed; when it passed, the
                // spinner is left showing before handleVerify runs.
                if (!(value.data.isPassVerify)) {
                    activity.hideLoading()
                }
                TransferActivity.handleVerify(activity, value.data.isPassVerify)
            }
            is UiState.Error -> {
                activity.hideLoading()
                // Once the state is saved (screen stopped) a dialog can no longer be shown; the
                // popup is skipped then instead of crashing.
                if (activity.supportFragmentManager.isStateSaved) return
                // Daily transfer limit errors get a dedicated message
                if (value.e.code == 5497 || value.e.code == 5496 || value.e.code == 5498) {
                    // The cached wallet config may be null, and the safe calls below keep that
                    // from throwing.
                    val limit = WalletConfigCache.getWallet()
                    val content = when(value.e.code){
                        // Code 5498 fills both the value and the count limit, so a
                        // transferValueDayLimit of 1000 is passed as "1000USD".
                        5498 -> activity.getString(R.string.crypto_wallet_cct_transfer_exceed_both_popup_content_android,"${limit?.transferValueDayLimit}USD", limit?.transferCountDayLimit)
                        5497 -> activity.getString(R.string.crypto_wallet_cct_transfer_times_popup_content_android, limit?.transferCountDayLimit)
                        5496 -> activity.getString(R.string.crypto_wallet_cct_transfer_exceed_amt_popup_content_android, "${limit?.transferValueDayLimit}USD")
                        else -> ""
                    }

                    if (content.isNotEmpty()) {
                        // Registering under a request key that already has a listener replaces the
                        // older listener, so only the handler set here receives this dialog's
                        // result.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "alert_dialog_request_key",
                            activity,
                            SettingsActionHandler(15)
                        )

                        AlertDialogFragment.newInstanceWithContent(
                            null,
                            content,
                            null,
                            R.string.universal_done_button
                        ).show(activity.supportFragmentManager, "AlertDialogFragment")
                    }
                } else {
                    activity.supportFragmentManager.setFragmentResultListener(
                        "alert_dialog_request_key",
                        activity,
                        SettingsActionHandler(16)
                    )

                    // The code is appended straight after the localized text, so code 500 makes
                    // the message end in "500".
                    AlertDialogFragment.newInstanceWithContent(
                        null,
                        activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + value.e.code,
                        null,
                        R.string.crypto_wallet_general_i_got_it_btn
                    ).show(activity.supportFragmentManager, "AlertDialogFragment")
                }

            }
            else -> {}
        }
    }
}
