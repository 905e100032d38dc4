/*
 * Watches conversation changes while the contact picker is open and reacts only to updates;
 * inserts, deletes and notifications are ignored.
 */
package com.belvivia.moss.contact.select.vm

import androidx.lifecycle.viewModelScope
import app.conversation.listener.ConversationListener
import com.belvivia.moss.contact.select.SelectContactActivity
import com.belvivia.moss.sdk.model.schema.Conversation
import kotlinx.coroutines.launch

class SelectContactConversationListener(private val viewModel: SelectContactVM, private val activity: SelectContactActivity) :
    ConversationListener {
    override fun onInsert(data: Conversation) {
    }

    override fun onDelete(data: Conversation) {
    }

    override fun notifyConversation(conversation: Conversation?, extra: String) {
    }

    override fun onUpdate(data: Conversation) {
        // Leave the screen once the conversation being edited has been updated
        if (data.chatId == viewModel.groupId && viewModel.finished) {
            // An update for this groupId that arrives before finished is set is ignored. The back
            // press is dispatched as a coroutine in viewModelScope.
            viewModel.viewModelScope.launch {
                activity.onBackPressed()
            }
        }
    }
}
