/*
 * Checks the contact relationship emitted for a transfer and decides whether the transfer may go
 * ahead. If the relationship is deleted or blocked, it registers a result listener for the
 * dialog's request key and then shows an alert. Anything else, null included, becomes an
 * amount-check request built from the activity's wallet symbol, typed amount and receiver id,
 * which is handed to the view model.
 */
package com.belvivia.moss.wallet.transfer

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.wallet.model.CheckTransferAmountReq
import com.belvivia.moss.wallet.transfer.vm.TransferVM
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.my.settings.SettingsActionHandler
import kotlinx.coroutines.flow.FlowCollector

class ContactCheckCollector<T>(private val activity: TransferActivity) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // The unchecked cast throws at runtime if the flow emits anything other than a
        // ContactRelationship or null.
        val relationship = value as ContactRelationship?
        // A deleted or blocked contact cannot receive a transfer.
        if (relationship != null && relationship.deleted || relationship != null && relationship.blocked) {
            // The listener is bound to the activity's lifecycle and is registered before the
            // dialog is shown, so the dialog's result can reach the handler.
            activity.supportFragmentManager.setFragmentResultListener(
                "alert_dialog_request_key",
                activity,
                SettingsActionHandler(
                    18
                )
            )
            val alertDialogFragment = AlertDialogFragment.newInstanceWithContent(
                null,
                activity.getString(R.string.crypto_wallet_cct_transfer_friend_check_dialog_content),
                null,
                R.string.crypto_wallet_general_i_got_it_btn
            )
            alertDialogFragment.show(activity.supportFragmentManager, "AlertDialogFragment")
        } else {
            val vm = activity.viewModel as TransferVM
            val walletInner = activity.walletAsset
            // A missing symbol or receiver id becomes an empty string rather than stopping the
            // check.
            val checkTransferAmountReq = CheckTransferAmountReq(
                walletInner?.symbol ?: "",
                activity.binding.amountEdit.text.toString(),
                activity.receiverId() ?: ""
            )
            vm.checkTransferAmount(checkTransferAmountReq)
        }
    }
}
