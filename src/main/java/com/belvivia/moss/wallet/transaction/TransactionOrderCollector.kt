/*
 * Handles the result of a transaction order request on the detail activity. On Success it reloads
 * the detail for the current transaction id, then, if a user is logged in, passes the order's chat
 * event and its status-update event to ChatEventProcessor. On Error it hides loading and, unless
 * the wallet was never initialised, shows an alert with the failure code. The dialog's result goes
 * to a DialogResultHandler created with kind 2.
 */
package com.belvivia.moss.wallet.transaction

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.TransactionOrder
import com.belvivia.moss.wallet.transaction.vm.TransactionDetailViewModel
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionOrderCollector<T>(
    private val activity: TransactionDetailActivity,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val uiState = value as UiState<*>
        when (uiState) {
            is UiState.Loading -> activity.showLoading(true)
            is UiState.Success -> {
                activity.hideLoading()
                (activity.viewModel as TransactionDetailViewModel).loadDetail(activity.transactionId())
                val loginUser = UserProfileManager.getCurrentUser()
                if (loginUser != null) {
                    val order = uiState.data as TransactionOrder
                    // The order event is optional and is skipped when null; the status-update
                    // event is passed on as it is.
                    order.event?.let { ChatEventProcessor.handleEvent(loginUser, it, false) }
                    ChatEventProcessor.handleUpdateStatusEvent(loginUser, order.updateStatusEvent)
                }
            }

            is UiState.Error -> {
                activity.hideLoading()
                // An uninitialised wallet ends here silently, with loading hidden and no dialog.
                if (uiState.e is ApiError.UserNotInitWalletError) return
                // The listener is registered before the dialog is shown, so a result under this
                // request key reaches the handler. It is bound to the activity's lifecycle.
                activity.supportFragmentManager.setFragmentResultListener(
                    "alert_dialog_request_key",
                    activity,
                    DialogResultHandler(activity, 2),
                )
                val alertDialogFragment = AlertDialogFragment.newInstanceWithContent(
                    null,
                    activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) +
                        uiState.e.code,
                    null,
                    R.string.crypto_wallet_general_i_got_it_btn,
                )
                alertDialogFragment.show(activity.supportFragmentManager, "AlertDialogFragment")
            }
            else -> {}
        }
    }
}
