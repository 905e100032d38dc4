/*
 * Handles taps on the delete-account screen. Mode 0 flips the activity's shared confirmChecked
 * flag and copies it into the row's selected state and the confirm button's enabled state. Other
 * modes open a confirmation dialog. A positive answer requests a pre-auth key for account
 * deletion. That key is passed to the view model's delete call, whose outcome goes to
 * DeleteSuccessCallback, while the pre-auth outcome goes to DeleteFlowCallback.
 */
package com.belvivia.moss.wallet.settings.account.delete

import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment

// Mode 0 toggles the confirmation check, any other mode asks before deleting the account
class ActionClickListener(val activity: DeleteWalletAccountActivity, mode: Int) : (View) -> Unit {

    private val mode: Int

    override fun invoke(view: View) {
        when (this.mode) {
            0 -> {
                activity.confirmChecked = !activity.confirmChecked
                activity.binding.deleteWalletAccountSelected.isSelected = activity.confirmChecked
                // The confirm button's enabled state follows the flag, so two taps bring the row
                // and the button back to where they started.
                activity.binding.confirmDeleteWalletAccount.isEnabled = activity.confirmChecked
            }

            else -> {
                // The listener is registered before the dialog is shown so that the dialog's
                // answer reaches it. It is tied to the activity's lifecycle, and registering again
                // under the same key replaces the earlier listener.
                activity.supportFragmentManager.setFragmentResultListener(
                    "alert_dialog_request_key",
                    activity
                ) { _, result ->
                    if (result.getBoolean("alert_dialog_is_positive_key", false)) {
                        activity.viewModel.getPreAuthKey(
                            AuthSceneType.WALLET_ACCOUNT_DELETION,
                            preAuthKeyCallback = {
                                activity.showLoading(true)
                                activity.viewModel.deleteWalletAccount(
                                    it,
                                    DeleteSuccessCallback(activity)
                                )
                            },
                            DeleteFlowCallback(activity)
                        )
                    }
                }
                AlertDialogFragment.newInstance(
                    R.string.crypto_wallet_tokark_acct_termination_warning_popup_title,
                    R.string.crypto_wallet_tokark_acct_termination_warning_popup_content,
                    R.string.universal_cancel_button,
                    R.string.crypto_wallet_tokark_acct_termination_warning_popup_confirm_btn
                ).show(activity.supportFragmentManager, "AlertDialogFragment")
            }
        }
    }


    init {
        this.mode = mode
    }
}
