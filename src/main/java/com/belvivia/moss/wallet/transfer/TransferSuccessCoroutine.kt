/*
 * Shows an unclear-status alert while the activity is RESUMED and listens for its result. A
 * positive answer opens TransactionDetailActivity with the transfer information and finishes the
 * transfer page. Because repeatOnLifecycle reruns its block on every return to RESUMED, the
 * listener is registered again and the dialog shown again each time.
 */
package com.belvivia.moss.wallet.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.wallet.model.TransferSuccessInformation

suspend fun transferSuccess(activity: TransferActivity, information: TransferSuccessInformation){


    // The call suspends until the activity is destroyed, so the caller waits that long after it.
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        activity.supportFragmentManager.setFragmentResultListener(
            "alert_dialog_request_key",
            activity,
        ) { _, bundle ->
            // The detail of the transfer opens in place of the transfer page.
            if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                activity.startActivity(
                    android.content.Intent(activity, com.belvivia.moss.wallet.transaction.TransactionDetailActivity::class.java)
                        .putExtra("transferSuccessInformation", information)
                )
                activity.finish()
            }
        }

        AlertDialogFragment.newInstanceWithContent(
            activity.getString(R.string.crypto_wallet_cct_pcp_popup_title_unclear_status),
            activity.getString(R.string.crypto_wallet_cct_pcp_popup_content_unclear_status),
            null,
            R.string.crypto_wallet_general_i_got_it_btn
        ).show(activity.supportFragmentManager, "AlertDialogFragment")
    }
}
