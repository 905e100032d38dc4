/*
 * Opens the same full-text preview as the click listener, but on a double tap. The screen is keyed
 * by the message's conversation id and started from the adapter's activity.
 */
package com.belvivia.moss.home.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import com.belvivia.moss.home.conversation.ConversationTextPreviewActivity
import com.belvivia.moss.home.model.TextConversationMessage

class TextPreviewGestureListener(
    private val adapter: ConversationMessageAdapter,
    private val message: TextConversationMessage,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        adapter.activity.startActivity(
            ConversationTextPreviewActivity.createIntent(
                adapter.activity,
                message.conversation.id,
            )
        )
        // Returning true marks the double tap as handled.
        return true
    }
}
