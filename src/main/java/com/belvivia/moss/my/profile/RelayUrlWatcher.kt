/*
 * Checks a relay address typed on the shared input-edit screen. After each edit it enables confirm
 * for any non-empty text, and it shows the relay error message whenever the text is not a
 * websocket URL.
 */
package com.belvivia.moss.my.profile

import android.text.Editable
import android.text.TextWatcher
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.sdk.util.UrlUtils
import com.belvivia.moss.my.databinding.ActivityProfileInputEditBinding

class RelayUrlWatcher(private val activity: ProfileInputEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * The text is not trimmed, so leading or trailing spaces count in both checks.
     */
    override fun afterTextChanged(editable: Editable?) {
        (activity.binding as ActivityProfileInputEditBinding).run {
            toolbar.setConfirmEnable(editable.toString().isNotEmpty())
            profileEditError.setText(R.string.relays_add_error)
            profileEditError.setVisible(!UrlUtils.isWebsocketUrl(editable.toString()))
        }
    }
}
