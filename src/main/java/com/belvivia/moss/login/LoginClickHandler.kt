/*
 * Handles two login-screen clicks chosen by kind. A kind of 0 goes back, and any other value
 * pastes clipboard text into the private key field.
 */
package com.belvivia.moss.login

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.belvivia.moss.base.util.ClipboardUtils
import activitytracker.AppConfig

class LoginClickHandler(
    private val activity: LoginActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }

            else -> {
                val clipboard = AppConfig.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // Check if a primary clip exists
                val primaryClip = clipboard.primaryClip
                var pasteData: CharSequence? = null
                // A null primary clip opens the clipboard permission dialog. A clip with no items
                // leaves pasteData null, so nothing is pasted.
                if (primaryClip == null) {
                    ClipboardUtils.showClipboardPermissionDialog()
                } else if (primaryClip.itemCount > 0) {
                    // Get the text from the first item in the clip data
                    pasteData = primaryClip.getItemAt(0).text
                }
                // Null or blank text is ignored. Otherwise surrounding whitespace is trimmed
                // before filling the field, so " abc \n" becomes "abc".
                if (pasteData != null && pasteData.isNotBlank()) {
                    // Paste the text into the input field
                    activity.binding.etPrivateKey.setText(pasteData.trim())
                }
            }
        }
    }
}
