package com.belvivia.moss.home.conversation

import app.keyboard.focusAndShowKeyboard
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.view.View
import com.belvivia.moss.base.util.ImageUtils

private class InputFocusListener(private val fragment: ConversationFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val f = fragment
        // Focus is mirrored into isRefreshing, and focus loss clears it.
        f.isRefreshing = hasFocus
        if (hasFocus) {
            // Focusing the input unchecks the emoji toggle so the keyboard and the panel are not
            // shown together.
            f.binding.conversationEmojiButton.isChecked = false
            ImageUtils.visibleBottomLine(f.binding.actions)
            f.binding.inputEdit.focusAndShowKeyboard(f.requireActivity().window)
            // The list jumps to the last item so the newest message stays visible above the
            // keyboard.
            f.scrollToPosition(f.adapter?.getLastIndex())
        } else {
            ViewCompat.getWindowInsetsController(f.binding.inputEdit)?.hide(WindowInsetsCompat.Type.ime())
        }
    }
}
