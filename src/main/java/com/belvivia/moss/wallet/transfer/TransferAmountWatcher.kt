/*
 * Reacts to edits of the amount field once each change is done. An empty field resets the shown
 * amount and stored value to zero and calls updateConfirmState, but only once walletAsset is
 * loaded. Any other text is formatted and passed to refreshFee, unless the activity flagged the
 * write as its own through skipAmountWatch.
 */
package com.belvivia.moss.wallet.transfer

import android.text.Editable
import android.text.TextWatcher
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.util.PriceUtils
import com.belvivia.moss.wallet.databinding.ActivityTransferBinding
import java.math.BigDecimal

class TransferAmountWatcher(
    private val activity: TransferActivity
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
    override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        val a = activity
        val localBinding = a.binding as ActivityTransferBinding
        if (editable == null || editable.isEmpty()) {
            ImageUtils.hide(localBinding.tvAmountTip)
            ImageUtils.show(localBinding.tvAmountHint)
            if (a.walletAsset != null) {
                a.setDisplayAmount("0.00")
                a.setAmountValue(BigDecimal.ZERO)
                a.updateConfirmState()
            }
        } else {
            // The hint is hidden before the skip check, so a programmatic write such as the
            // max-amount fill still hides it.
            ImageUtils.setInvisible(localBinding.tvAmountHint)
            // 金额由程序写入时跳过一次
            if (a.skipAmountWatch) {
                a.skipAmountWatch = false
                return
            }
            // The formatted text goes in refreshFee's second slot with null third, the reverse of
            // the max-amount tap, which passes only the balance.
            val formattedEth = PriceUtils.formatInputAmount(editable.toString(), localBinding.amountEdit)
            a.refreshFee(a.fee, formattedEth, null)
        }
    }
}
