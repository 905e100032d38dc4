/*
 * Turns an error in the entry state into an alert whose text ends with the error code. Loading,
 * success and other states are ignored. A positive answer in the alert finishes the activity
 * through the kind 1 dialog listener.
 */
package com.belvivia.moss.wallet.payout

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateCollector(private val activity: PayOutActivity
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        when (value) {
            is UiState.Loading -> Unit

            is UiState.Success -> Unit

            is UiState.Error -> {
                // The listener is registered before the dialog is shown, so the result posted
                // under this request key reaches the activity.
                activity.supportFragmentManager
                    .setFragmentResultListener("alert_dialog_request_key", activity, PayOutDialogResultListener(activity, 1))
                val dialog = AlertDialogFragment.newInstanceWithContent(
                    null,
                    activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + value.e.code,
                    null,
                    R.string.crypto_wallet_general_i_got_it_btn,
                )
                dialog.show(activity.supportFragmentManager, "AlertDialogFragment")
            }

            else -> Unit
        }
    }
}
