/*
 * Recomputes the total through updateTotalAmount after every edit of the amount field, while the
 * before and during callbacks do nothing.
 */
package com.belvivia.moss.wallet.red_packet.create

import android.text.Editable
import android.text.TextWatcher

internal class RedPacketAmountWatcher(
    private val activity: CreateRedPacketActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        activity.updateTotalAmount()
    }
}
