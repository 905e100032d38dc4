/*
 * Opens the full-text preview screen for a text message when its expand span is clicked. The
 * preview is keyed by the message's conversation id, and the adapter's activity serves as both
 * context and launcher.
 */
package com.belvivia.moss.home.adapter

import com.belvivia.moss.home.conversation.ConversationTextPreviewActivity
import com.belvivia.moss.home.model.TextConversationMessage
import com.belvivia.moss.home.widget.expandable.ExpandClickSpan

class TextPreviewClickListener(
    private val adapter: ConversationMessageAdapter,
    private val message: TextConversationMessage,
) : ExpandClickSpan.OnAllSpanClickListener {
    override fun onClick() {
        adapter.activity.startActivity(
            ConversationTextPreviewActivity.createIntent(
                adapter.activity,
                message.conversation.id,
            )
        )
    }
}
