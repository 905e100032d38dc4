/*
 * Clears input that is only whitespace and enables the title bar's confirm button only while the
 * trimmed text is non-empty.
 */
package com.belvivia.moss.my.settings

import android.text.Editable
import android.text.TextWatcher
import com.belvivia.moss.my.databinding.ActivityFeedbackBinding

class FeedbackTextWatcher(
    val activity: FeedbackActivity
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // whitespace-only input is cleared
        if (editable.toString().trim().isEmpty() && editable != null) {
            editable.clear()
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, "   " trims to empty and disables confirm, while " a" trims to "a" and
        // enables it.
        val enabled = sequence.toString().trim().isNotEmpty()
        (activity.binding as ActivityFeedbackBinding).titleBar.setConfirmEnable(enabled)
    }
}
