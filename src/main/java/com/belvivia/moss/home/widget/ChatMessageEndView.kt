/*
 * Binds the state mark of an outgoing message, looking the mark up by id on every call.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.nostr.model.MessageSendState

/**
 * Root of a sent message item: the content views that the item layout puts inside it and the
 * send state (sending, failed) or burn mark beside them.
 */
class ChatMessageEndView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val stateView: MessageStateView? get() = findViewById(R.id.conversation_state)

    fun bind(conversation: ConversationItemDto, burnProgress: Double) {
        // Without a conversation_state child in the layout, bind does nothing.
        val stateView = stateView ?: return
        // Example: a sent message that is not disappearing hides the mark, a failed one shows the
        // error icon, and a sent disappearing one shows its burn level.
        val sent = MessageSendState.valueOf(conversation.state) == MessageSendState.SUCCESS
        stateView.setState(conversation.state, burnProgress)
        stateView.setVisible(!sent || conversation.isDisappearing)
    }
}
