/*
 * Routes dialog results by kind: 0 forwards the key and bundle to the activity, and any other kind
 * finishes the activity when the alert reports a positive answer.
 */
package com.belvivia.moss.wallet.payout

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class PayOutDialogResultListener(private val activity: PayOutActivity, private val kind: Int
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            0 -> {
                activity.handleDialogResult(requestKey, result)
            }
            else -> {
                if (result.getBoolean("alert_dialog_is_positive_key")) {
                    activity.finish()
                }
            }
        }
    }
}
