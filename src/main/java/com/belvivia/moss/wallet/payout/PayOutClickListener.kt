/*
 * Runs one pay-out action chosen by an integer fixed at construction: toggling details, switching
 * which amount the input means, submitting, launching the QR scanner or the account picker,
 * clearing the address, pasting, or confirming. Results from the scanner and the picker come back
 * through the activity's resultLauncher.
 */
package com.belvivia.moss.wallet.payout

import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.toolkit.qr.QRScanActivity
import com.belvivia.moss.wallet.settings.account.SelectAccountActivity
import com.hjq.toast.Toaster
import java.math.BigDecimal

// Handles the clicks of the pay-out screen; kind selects which view was clicked
class PayOutClickListener(private val activity: PayOutActivity, private val kind: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (kind) {
            0 -> {
                // Toggles the details panel: when it is visible it is hidden, and any other
                // visibility, invisible or gone, shows it.
                if (activity.binding.detailsLayout.visibility == View.VISIBLE) {
                    ImageUtils.hide(activity.binding.detailsLayout)
                } else {
                    ImageUtils.show(activity.binding.detailsLayout)
                }
            }
            1 -> {
                // The title text itself records which amount the input means, so comparing it with
                // the withdrawal string picks the direction of the swap.
                if (activity.binding.amountTitle.text.toString() == activity.getString(R.string.crypto_wallet_withdraw_detail_page_withdrawal_amt_title)) {
                    Toaster.showShort(R.string.crypto_wallet_withdraw_detail_page_amt_title_switched_to_received)
                    activity.binding.amountTitle.text =
                        activity.getString(R.string.crypto_wallet_withdraw_detail_page_received_amt_title)
                    activity.binding.otherAmountTitle.text =
                        activity.getString(R.string.crypto_wallet_withdraw_detail_page_withdrawal_amt_title)
                    // The existing input is recalculated under its new meaning. Empty input is
                    // skipped because BigDecimal throws on an empty string.
                    if (activity.binding.amountInput.text.isNullOrEmpty().not()) {
                        activity.updateAmount(BigDecimal(activity.binding.amountInput.text.toString()))
                    }
                } else {
                    Toaster.showShort(R.string.crypto_wallet_withdraw_detail_page_amt_title_switched_to_withdrawal)
                    activity.binding.amountTitle.text =
                        activity.getString(R.string.crypto_wallet_withdraw_detail_page_withdrawal_amt_title)
                    activity.binding.otherAmountTitle.text =
                        activity.getString(R.string.crypto_wallet_withdraw_detail_page_received_amt_title)
                    if (activity.binding.amountInput.text.isNullOrEmpty().not()) {
                        activity.updateAmount(BigDecimal(activity.binding.amountInput.text.toString()))
                    }
                }
            }
            2 -> {
                activity.submitWithdraw()
            }
            3 -> {
                // Both flags go to QRScanActivity's intent factory, and the scan result returns
                // through resultLauncher.
                activity.resultLauncher.launch(QRScanActivity.IntentFactory.newIntent(activity, true, true))
            }
            4 -> {
                val intent =
                    android.content.Intent(activity, SelectAccountActivity::class.java)
                // The picker is launched with type "address", and its result arrives through the
                // shared resultLauncher.
                intent.putExtra("type", "address")
                activity.resultLauncher.launch(intent)
            }
            5 -> {
                // Marks the field as errored before clearing it. Clearing then runs
                // AddressTextWatcher's empty branch, which restores the paste and scan buttons.
                activity.setFieldError(activity.binding.addressInput, true)
                ImageUtils.hide(activity.binding.addressTip)
                activity.binding.addressInput.setText("")
            }
            6 -> {
                activity.onPasteClicked(it)
            }
            else -> {
                activity.onConfirmClicked(it)
            }
        }
    }
}
