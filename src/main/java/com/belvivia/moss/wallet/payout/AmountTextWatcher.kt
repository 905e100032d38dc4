/*
 * Reacts to edits of the amount field. Empty input resets the fee and received amount to zero;
 * otherwise the amount is formatted and passed to updateAmount. A one-shot flag on the activity
 * lets code set the text without triggering a recalculation.
 */
package com.belvivia.moss.wallet.payout

import android.text.Editable
import android.text.TextWatcher
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.util.PriceUtils
import java.math.BigDecimal

class AmountTextWatcher(private val activity: PayOutActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            ImageUtils.setInvisible(activity.binding.amountTip)
            ImageUtils.show(activity.binding.amountHint)
            // Empty input zeroes the fee text and received amount and returns early, so
            // updateAmount never sees an empty string.
            activity.setFeeText("0.00")
            activity.setReceivedAmount(BigDecimal.ZERO)
            activity.refreshSubmitState()
            return
        }
        ImageUtils.setInvisible(activity.binding.amountHint)
        // A programmatic text change skips one recalculation
        if (activity.skipNextAmountChange) {
            activity.skipNextAmountChange = false
            return
        }
        // The text and the field go through PriceUtils.formatInputAmount before BigDecimal parses
        // the result.
        val amount = PriceUtils.formatInputAmount(s.toString(), activity.binding.amountInput)
        activity.updateAmount(BigDecimal(amount))
    }
}
