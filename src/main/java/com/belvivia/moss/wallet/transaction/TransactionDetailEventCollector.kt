/*
 * Turns each emitted UI state into feedback on the transaction detail screen. Loading shows the
 * spinner. Success hides it, reloads the order and hands the order's event and status update to
 * the chat event processor. Errors hide the spinner and show a toast or an alert dialog.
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

internal class TransactionDetailEventCollector<T>(
    private val activity: TransactionDetailActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value is cast to UiState, so a value of another type throws
        // ClassCastException and ends the collection.
        when (val state = value as UiState<*>) {
            is UiState.Default -> {}

            is UiState.Error -> {
                activity.hideLoading()
                // Sender and receiver group membership errors only get a toast with the error's
                // message, with no dialog.
                if (state.e is ApiError.WalletSenderNotGroupMemberError || state.e is ApiError.WalletReceiverNotGroupMemberError) {
                    com.hjq.toast.Toaster.show(state.e.message)
                } else {
                    if (state.e !is ApiError.UserNotInitWalletError) {
                        // The listener is registered before the dialog is shown and is tied to the
                        // activity's lifecycle; registering again under the same key replaces the
                        // earlier listener.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "alert_dialog_request_key",
                            activity,
                            DialogResultHandler(activity, 4)
                        )
                        // The body is the failure text with the error code appended, so code 1001
                        // gives the text followed directly by 1001.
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
            }

            is UiState.Loading -> activity.showLoading(true)

            is UiState.Success -> {
                activity.hideLoading()
                (activity.viewModel as TransactionDetailViewModel).loadOrder(activity.transactionId())
                val currentUser = UserProfileManager.getCurrentUser()
                if (currentUser != null) {
                    val event = (state.data as TransactionOrder).event
                    if (event != null) {
                        ChatEventProcessor.handleGroupEventDefault(event, currentUser)
                    }

                    ChatEventProcessor.handleBurnStatus(
                        currentUser,
                        (state.data as TransactionOrder).updateStatusEvent
                    )
                }
            }
            else -> {}
        }
    }
}
