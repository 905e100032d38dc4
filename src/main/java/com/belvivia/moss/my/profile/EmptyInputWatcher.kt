/*
 * Keeps the edit screen's confirm action and error label in step with the field: after each edit,
 * confirm is enabled only for non-blank text, and the error view shows when the text is blank.
 */
package com.belvivia.moss.my.profile

import android.text.Editable
import android.text.TextWatcher
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.my.databinding.ActivityProfileInputEditBinding

class EmptyInputWatcher(private val activity: ProfileInputEditActivity): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Trimming first makes whitespace-only input count as empty.
        val inputText = s.toString().trim()
        val hasInput = inputText.isNotEmpty()
        val binding = (activity.binding) as ActivityProfileInputEditBinding
        binding.toolbar
            .setConfirmEnable(hasInput)
        binding.profileEditError
            .setVisible(inputText.isEmpty())
    }
}
