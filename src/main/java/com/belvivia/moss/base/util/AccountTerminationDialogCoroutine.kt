/*
 * Shows an untitled alert dialog about a rejected action during account termination, with a single
 * acknowledgement button. It uses the calling activity's support fragment manager and the shared
 * "AlertDialogFragment" tag.
 */
package com.belvivia.moss.base.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.app.android.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment

internal fun Activity.showAccountTerminationDialog() {
    // The casts throw ClassCastException unless the receiver is an AppCompatActivity. The empty
    // listener, bound to the activity's lifecycle, receives and ignores any result posted under
    // "alert_dialog_request_key".
    val ipBlockedDialog = this
    (ipBlockedDialog as AppCompatActivity).supportFragmentManager.setFragmentResultListener("alert_dialog_request_key", ipBlockedDialog as LifecycleOwner) { _, _ -> }

    AlertDialogFragment.newInstanceDefaults(
        titleResId = null,
        messageResId = R.string.crypto_wallet_tokark_acct_termination_action_rejection_popup_content,
        cancelable = null,
        positiveButtonTextResId = R.string.crypto_wallet_general_i_got_it_btn
    ).show(ipBlockedDialog.supportFragmentManager, "AlertDialogFragment")
}
