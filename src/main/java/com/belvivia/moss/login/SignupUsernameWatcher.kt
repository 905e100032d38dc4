/*
 * Keeps the sign-up next button enabled only while the username field holds non-blank text.
 */
package com.belvivia.moss.login

import android.text.Editable
import android.text.TextWatcher

class SignupUsernameWatcher(private val activity: RegisterActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Reads the field rather than s and trims it, so a name made only of spaces keeps the
        // button disabled.
        activity.binding.btnNext.isEnabled = activity.binding.etUserName.text.trim().isNotEmpty()
    }

    override fun afterTextChanged(s: Editable) {
    }
}
