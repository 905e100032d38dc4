/*
 * Handles the outcome of a transfer request on the transfer screen. On success with a
 * TransactionOrder, it builds a TransferSuccessInformation from the order and the activity's
 * recipient and wallet asset. It then either runs the in-place success flow when the order has no
 * chat event, or passes the event to the chat processor and opens the transaction detail screen
 * before finishing. On error, it hides loading and, only while the screen is resumed, registers a
 * result listener for the dialog's request key and then shows one of two alert dialogs.
 */
package com.belvivia.moss.wallet.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import callback.RequestCallback
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.eventbus.FinishSelectContactEvent
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.my.settings.SettingsActionHandler
import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.wallet.model.TransactionOrder
import com.belvivia.moss.wallet.model.TransferSuccessInformation
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import kotlinx.coroutines.launch

class TransferResultCallback(private val activity: TransferActivity) : RequestCallback {
    /**
     * A result of any type other than TransactionOrder only hides the loading indicator.
     */
    override fun onSuccess(result: Any) {
        activity.dismissLoading()
        if (result is TransactionOrder) {
            val groupID = activity.groupId()
            // A group transfer closes the contact picker.
            if (!groupID.isNullOrEmpty()) {
                CoroutineEventBus.instance.post(FinishSelectContactEvent())
            }
            val event = result.event
            val transactionData = result.transactionData
            // Each missing order field falls back to an empty string, or to 0 for finishedAt, so
            // the success information is built even when transactionData is null.
            val type = transactionData?.type ?: ""
            val transactionData1 = result.transactionData
            val orderID = transactionData1?.orderId ?: ""
            val receipientAddress = activity.recipientAddress ?: ""
            val transactionData2 = result.transactionData
            val finishedAt = transactionData2?.finishedAt ?: 0L
            val walletInner = activity.walletAsset
            val iconURL = walletInner?.iconUrl ?: ""
            val transactionData3 = result.transactionData
            val asset = transactionData3?.symbol ?: ""
            val transactionData4 = result.transactionData
            val amount = transactionData4?.amount ?: ""
            val transactionData5 = result.transactionData
            val fee = transactionData5?.fee ?: ""
            // internal is true exactly when the order has no chat event, which matches the
            // early-return branch below.
            val isInternalTx = event == null
            val transferData = TransferSuccessInformation(
                type = type,
                orderID = orderID,
                recipientAddress = receipientAddress,
                finishedAt = finishedAt,
                tokenIcon = iconURL,
                asset = asset,
                amount = amount,
                fee = fee,
                internal = isInternalTx
            )
            // Without a chat event the transfer is internal and the success screen is shown in place.
            if (event == null) {
                // transferSuccess runs in the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed first; the return skips the chat and detail steps.
                activity.lifecycleScope.launch {
                    transferSuccess(activity, transferData)
                }
                return
            }
            // With no current user, the chat event is skipped, but the detail screen still opens.
            val user = UserProfileManager.getCurrentUser()
            if (user != null) {
                val mGroupID = activity.groupId()
                // A non-empty group id sends the event through group handling; otherwise it is
                // handled as a transfer between two users.
                if (!mGroupID.isNullOrEmpty()) {
                    ChatEventProcessor.handleGroupEventDefault(event, user)
                } else {
                    ChatEventProcessor.handleTransfer(user, event, false)
                }
            }
            // The success information goes to the detail screen as the transferSuccessInformation
            // extra, and finishing the activity closes the transfer screen behind it.
            val roi = ActivityIntents.IntentBuilder()
            roi.setTargetClass(activity, TransactionDetailActivity::class.java)
            val intent = roi.intent
            intent.putExtra("transferSuccessInformation", transferData)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    override fun onError(error: UiError) {
        activity.dismissLoading()
        // Errors that arrive while the screen is not resumed only hide loading, because showing a
        // dialog fragment after the activity's state is saved fails.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // A membership error for either the sender or the receiver of a group transfer gets
            // its own titled dialog and returns early.
            if (error is ApiError.WalletSenderNotGroupMemberError || error is ApiError.WalletReceiverNotGroupMemberError) {
                activity.supportFragmentManager.setFragmentResultListener(
                    "alert_dialog_request_key",
                    activity,
                    SettingsActionHandler(
                        17
                    )
                )
                val alertDialogFragment = AlertDialogFragment.newInstanceWithContent(
                    activity.getString(R.string.crypto_wallet_gt_member_absent_popup_title),
                    activity.getString(R.string.crypto_wallet_gt_member_absent_popup_content),
                    null,
                    R.string.universal_i_got_it_button
                )
                alertDialogFragment.show(activity.supportFragmentManager, "AlertDialogFragment")
                return
            }
            activity.supportFragmentManager.setFragmentResultListener(
                "alert_dialog_request_key",
                activity,
                AlertDialogResultListener(activity, 5)
            )
            // The code is appended directly to the generic failure text, so a code of 1001
            // produces that text immediately followed by 1001.
            val content = activity.getString(R.string.crypto_wallet_cct_api_failure_on_entry_popup_content) + error.code
            val alertDialogFragment = AlertDialogFragment.newInstanceWithContent(
                null,
                content,
                null,
                R.string.crypto_wallet_general_i_got_it_btn
            )
            alertDialogFragment.show(activity.supportFragmentManager, "AlertDialogFragment")
        }
    }
}
