package com.belvivia.moss.home.conversation

import android.view.View
import android.view.ViewTreeObserver

private class EmojiPanelLayoutListener(private val fragment: ConversationFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val f = fragment
        // The emoji toggle is only checked when both the emoji group and the more layout are
        // visible; it is recomputed on each layout pass.
        f.binding.conversationEmojiButton.isChecked =
            f.binding.conversationMoreEmojiGroup.visibility == View.VISIBLE &&
                    f.binding.conversationMoreLayout.visibility == View.VISIBLE
    }
}
