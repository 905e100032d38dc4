/*
 * Validates the private key field on every edit. The next button is enabled only when the text
 * converts to hex that KeyUtils accepts as a private key, and the error is shown otherwise.
 */
package com.belvivia.moss.login

import android.text.Editable
import android.text.TextWatcher
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils

class NsecInputWatcher(val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Empty input disables the button but hides the error, so a cleared field shows no
        // warning.
        if (s.isNullOrEmpty()) {
            activity.binding.tvInvalidKeyError.hide()
            activity.binding.btnNext.isEnabled = false
        } else {
            val hex = EncodingUtils.nsecToHex(s.toString())

            // A failed conversion yields null, which counts as invalid.
            activity.binding.btnNext.isEnabled = hex?.let {
                KeyUtils.isValidPrivkeyHex(it)
            } ?: false

            activity.binding.tvInvalidKeyError.setVisible(!activity.binding.btnNext.isEnabled)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
