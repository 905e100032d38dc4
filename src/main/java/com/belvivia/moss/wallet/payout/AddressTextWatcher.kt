/*
 * Keeps the address row in step with the address field: an empty field hides the status and shows
 * paste and scan, while any text stores the address, hides the tip and shows clear instead.
 */
package com.belvivia.moss.wallet.payout

import android.text.Editable
import android.text.TextWatcher
import com.belvivia.moss.base.util.ImageUtils

class AddressTextWatcher(private val activity: PayOutActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            ImageUtils.hide(activity.binding.addressStatus)
            ImageUtils.show(activity.binding.addressPasteButton)
            ImageUtils.show(activity.binding.addressScanButton)
            ImageUtils.setInvisible(activity.binding.addressClearButton)
        } else {
            // Every non-empty edit passes the full current text to setAddress, so it runs on each
            // keystroke.
            activity.setAddress(s.toString())
            ImageUtils.hide(activity.binding.addressTip)
            ImageUtils.setInvisible(activity.binding.addressPasteButton)
            ImageUtils.setInvisible(activity.binding.addressScanButton)
            ImageUtils.show(activity.binding.addressClearButton)
        }
        // Runs in both branches, so the submit button reflects the field after every edit,
        // including clearing it.
        activity.refreshSubmitState()
    }
}
