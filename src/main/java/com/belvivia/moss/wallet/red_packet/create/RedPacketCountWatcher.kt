/*
 * Validates the packet count after each edit, showing or hiding the count error text and keeping
 * the total and submit button in step. The checks run in order: empty, zero, total refresh, then
 * the maximum count limit.
 */
package com.belvivia.moss.wallet.red_packet.create

import android.text.Editable
import android.text.TextWatcher
import com.belvivia.moss.wallet.databinding.ActivityCreateRedPacketBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.getStr
import java.math.BigDecimal

internal class RedPacketCountWatcher(
    private val activity: CreateRedPacketActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val strCount = (activity.binding as ActivityCreateRedPacketBinding).countEdit.getText()
        if (strCount.isNullOrEmpty()) {
            // 错误提示
            ImageUtils.setInvisible((activity.binding as ActivityCreateRedPacketBinding).tvRedPacketCountError)
            // 总额
            activity.setTotalAmountText("0.00")
            return
        }
        // The count is parsed as a BigDecimal so it can be compared with ZERO here and with
        // maxCount below.
        val count = BigDecimal(strCount.toString())
        if (count == BigDecimal.ZERO) {
            // 错误提示
            (activity.binding as ActivityCreateRedPacketBinding).tvRedPacketCountError.setText(getStr(R.string.crypto_wallet_grp_send_packet_count_empty_error))
            ImageUtils.show((activity.binding as ActivityCreateRedPacketBinding).tvRedPacketCountError)
            // 总额
            activity.setTotalAmountText("0.00")
            return
        }

        // 总额
        val amount = (activity.binding as ActivityCreateRedPacketBinding).amountEdit.getText()
        // The total is refreshed before the limit check, so it also updates for counts above the
        // limit.
        if (!amount.isNullOrEmpty()) {
            activity.updateTotalAmount()
        }

        // 数量是否操作数量限制
        val maxCount = activity.maxCount
        // A null maxCount becomes 0, so any positive count such as 3 shows the exceed error. With
        // maxCount 10, a count of 10 passes and 11 fails.
        if (count > BigDecimal(maxCount ?: 0)) {
            // 错误提示
            (activity.binding as ActivityCreateRedPacketBinding).tvRedPacketCountError.setText(getStr(R.string.crypto_wallet_grp_send_packet_count_exceed_error))
            ImageUtils.show((activity.binding as ActivityCreateRedPacketBinding).tvRedPacketCountError)
            // 按钮
            activity.updateSubmitState()
            return
        }
        // 错误提示
        ImageUtils.setInvisible((activity.binding as ActivityCreateRedPacketBinding).tvRedPacketCountError)
        activity.updateSubmitState()
    }

}
