/*
 * Handles the outcome of an alert dialog on the transaction detail screen and acts only when the
 * result bundle marks the positive button; a negative answer leaves the screen as it is.
 */
package com.belvivia.moss.wallet.transaction

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.belvivia.moss.wallet.settings.security.SecurityActivity

class DialogResultHandler(
    private val activity: TransactionDetailActivity,
    private val kind: Int,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // kind 为 0 时跳转安全设置，其余在确认后关闭页面
        when (kind) {
            0 -> {
                // getBoolean gives false when the key is absent, so a bundle without the flag
                // counts as declined.
                if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                    activity.startActivity(SecurityActivity.createIntent(activity))
                }
            }

            // Kinds 1, 2, 3 and every other value behave the same way.
            1 -> {
                if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                    activity.finish()
                }
            }

            2 -> {
                if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                    activity.finish()
                }
            }

            3 -> {
                if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                    activity.finish()
                }
            }

            else -> {
                if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                    activity.finish()
                }
            }
        }
    }
}
