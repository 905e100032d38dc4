/*
 * Turns each order state shown on the transaction detail screen into UI work. Loading shows a
 * loading indicator. Success hides it and refreshes the view model for the activity's group. When
 * there is a current user, success also hands the order's group event and its status update event
 * to the chat event processor. Errors hide loading and then show a toast, do nothing, or open an
 * alert dialog whose confirmation closes the screen.
 */
package com.belvivia.moss.wallet.transaction

import com.app.android.R
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.wallet.model.TransactionOrder
import com.hjq.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector<T>(private val activity: TransactionDetailActivity) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        when (it) {
            is UiState.Loading<*> -> {
                activity.showLoading(true)
            }

            is UiState.Success<*> -> {
                activity.hideLoading()
                // The refresh runs before any event handling and runs even when there is no
                // current user.
                activity.viewModel.refresh(activity.groupId())
                val accountData = UserProfileManager.getCurrentUser()
                if (accountData != null) {
                    (it.data as TransactionOrder).event?.let { event ->
                        ChatEventProcessor.handleGroupEventDefault(event, accountData)
                    }
                    // The cast above smart-casts it.data to TransactionOrder, so updateStatusEvent
                    // is read without a second cast.
                    ChatEventProcessor.handleBurnStatus(accountData, it.data.updateStatusEvent)
                }
            }

            is UiState.Error<*> -> {
                activity.hideLoading()
                when (val e = it.e) {
                    is ApiError.WalletSenderNotGroupMemberError,
                    is ApiError.WalletReceiverNotGroupMemberError,
                        -> {
                        Toaster.show(e.message)
                    }

                    is ApiError.UserNotInitWalletError -> {
                        // 钱包未初始化时不弹窗
                    }

                    else -> {
                        // Once the state is saved (screen stopped) a dialog can no longer be shown;
                        // the popup is skipped then instead of crashing.
                        if (activity.supportFragmentManager.isStateSaved) return
                        // Kind 1 makes a confirmed dialog finish the activity, and the listener is
                        // tied to the activity's lifecycle.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "alert_dialog_request_key",
                            activity,
                            DialogResultHandler(activity, 1),
                        )
                        // The error code is appended straight to the localized text with no
                        // separator.
                        val msg = activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + it.e.code
                        AlertDialogFragment.newInstanceWithContent(
                            null,
                            msg,
                            null,
                            R.string.crypto_wallet_general_i_got_it_btn,
                        ).show(activity.supportFragmentManager, "AlertDialogFragment")
                    }
                }
            }
        }
    }
}
