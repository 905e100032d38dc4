/*
 * Reloads the home list with no delay when a conversation is inserted or updated, and with delay
 * 100 when one is deleted; notifyConversation is ignored.
 */
package com.belvivia.moss.home.vm

import app.conversation.listener.ConversationListener
import com.belvivia.moss.sdk.model.schema.Conversation

class ConversationObserver(
    private val vm: HomeVM
) : ConversationListener {
    override fun onInsert(data: Conversation) {
        vm.reload(0)
    }

    override fun onUpdate(data: Conversation) {
        // If a conversation's deletedAt is set, neither an update nor a delete causes a reload.
        if (data.deletedAt == null) {
            vm.reload(0)
        }
    }

    override fun notifyConversation(conversation: Conversation?, extra: String) {

    }

    override fun onDelete(data: Conversation) {
        if (data.deletedAt == null) {
            vm.reload(100)
        }
    }
}
