/*
 * Handles the detail flow's states the same way the event collector does. Loading shows the
 * spinner. Success hides it, reloads the order and passes the order's event and status update to
 * the chat event processor. Errors other than an uninitialised wallet open an alert dialog.
 */
package com.belvivia.moss.wallet.transaction

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.TransactionOrder
import com.belvivia.moss.wallet.transaction.vm.TransactionDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionDetailStateCollector<T>(
    private val activity: TransactionDetailActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-UiState value throws ClassCastException; Default falls into the else branch and is
        // ignored.
        when (val state = value as UiState<*>) {
            is UiState.Loading -> activity.showLoading(true)

            is UiState.Success -> {
                activity.hideLoading()
                (activity.viewModel as TransactionDetailViewModel).loadOrder(activity.transactionId())
                val currentUser = UserProfileManager.getCurrentUser()
                if (currentUser != null) {
                    // The event is passed even when null, and data must be a TransactionOrder or
                    // the cast throws.
                    ChatEventProcessor.handleTransfer(currentUser, (state.data as TransactionOrder).event, false)
                    ChatEventProcessor.handleBurnStatus(currentUser, (state.data as TransactionOrder).updateStatusEvent)
                }
            }

            is UiState.Error -> {
                activity.hideLoading()
                if (state.e !is ApiError.UserNotInitWalletError) {
                    // Uses the same key as the event collector but with 3 instead of 4; whichever
                    // registers last replaces the other's listener.
                    activity.supportFragmentManager.setFragmentResultListener(
                        "alert_dialog_request_key",
                        activity,
                        DialogResultHandler(activity, 3)
                    )
                    // The dialog text is the failure string followed by the error code.
                    val dialog = AlertDialogFragment.newInstanceWithContent(
                        null,
                        activity.getString(
                            R.string.crypto_wallet_cct_api_failure_on_entry_popup_content
                        ) + state.e.code,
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
