/*
 * Handles the answer from one of the transfer page's alert dialogs, using the kind given when the
 * listener was registered.
 */
package com.belvivia.moss.wallet.transfer

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.belvivia.moss.wallet.settings.security.SecurityActivity

/**
 * Answers of the transfer page's alert dialogs, by kind: 2 opens the security settings, 3 and 4
 * (the page or its fees could not be loaded) close the page; any other kind only closes the
 * dialog. Each acts on the positive button only.
 */
class AlertDialogResultListener(
    private val activity: TransferActivity,
    private val kind: Int,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing key reads as false, so a cancel or dismiss does nothing.
        if (!result.getBoolean("alert_dialog_is_positive_key")) return
        when (kind) {
            2 -> activity.startActivity(SecurityActivity.createIntent(activity))
            3, 4 -> activity.finish()
            else -> Unit
        }
    }
}
