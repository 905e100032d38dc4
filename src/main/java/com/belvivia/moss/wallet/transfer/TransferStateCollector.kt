/*
 * Drives the transfer page from each UI state. Loading calls showLoading(true). Success hides
 * loading, runs onEntryLoaded and lets a tap on layoutEntry run it again. Error hides loading and
 * shows an alert with the error code appended, unless fragment state is already saved.
 */
package com.belvivia.moss.wallet.transfer

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class TransferStateCollector(
    private val activity: TransferActivity
) : FlowCollector<UiState<*>> {
    override suspend fun emit(state: UiState<*>) {
        when (state) {
            is UiState.Loading -> {
                activity.showLoading(true)
            }
            is UiState.Success -> {
                activity.hideLoading()
                TransferActivity.onEntryLoaded(activity)
                val localBinding = activity.binding
                // A new TransferClickHandler with index 4 is attached on every Success, so a tap
                // repeats onEntryLoaded.
                ImageUtils.setClickAction(localBinding.layoutEntry, TransferClickHandler(activity, 4))
            }
            is UiState.Error -> {
                activity.hideLoading()
                // Once the state is saved (screen stopped) a dialog can no longer be shown; the
                // popup is skipped then instead of crashing.
                if (activity.supportFragmentManager.isStateSaved) return
                // The alert result goes to AlertDialogResultListener with code 3, replacing any
                // listener set earlier under the same key.
                activity.supportFragmentManager.setFragmentResultListener(
                    "alert_dialog_request_key", activity,
                    AlertDialogResultListener(activity, 3)
                )
                // The message is the localized text directly followed by state.e.code, with no
                // separator added.
                val alertDialog = AlertDialogFragment.newInstanceWithContent(
                    null as String?,
                    activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + state.e.code,
                    null,
                    R.string.crypto_wallet_general_i_got_it_btn
                )
                alertDialog.show(activity.supportFragmentManager, "AlertDialogFragment")
            }
            else -> {}
        }
    }
}
