package com.belvivia.moss.wallet.transfer

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.databinding.ActivityTransferBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps page UiState to loading, entry setup, or an error dialog.
 */
internal class TransferStateCollector(
    private val activity: TransferActivity
) : FlowCollector<UiState<*>> {
    override suspend fun emit(state: UiState<*>) {
        val a = activity
        when (state) {
            is UiState.Loading -> {
                a.showLoading(true)
            }
            is UiState.Success -> {
                a.hideLoading()
                TransferActivity.onEntryLoaded(a)
                val localBinding = a.binding as ActivityTransferBinding
                // The entry click is bound only after a successful load, so tapping it reruns the
                // same setup.
                ImageUtils.setClickAction(localBinding.layoutEntry, TransferClickHandler(a, 4))
            }
            is UiState.Error -> {
                a.hideLoading()
                // Once the state is saved (screen stopped) a dialog can no longer be shown; the
                // popup is skipped then instead of crashing.
                if (a.supportFragmentManager.isStateSaved) return
                a.supportFragmentManager.setFragmentResultListener(
                    "alert_dialog_request_key", a,
                    AlertDialogResultListener(a, 3)
                )
                val alertDialog = AlertDialogFragment.newInstanceWithContent(
                    null as String?,
                    a.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + state.e.code,
                    null,
                    R.string.crypto_wallet_general_i_got_it_btn
                )
                alertDialog.show(a.supportFragmentManager, "AlertDialogFragment")
            }
            else -> {}
        }
    }
}
