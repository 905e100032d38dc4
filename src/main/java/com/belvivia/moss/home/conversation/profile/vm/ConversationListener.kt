package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.model.schema.Conversation

import chat.ConversationObserver

/**
 * Every callback only casts its data; a wrong type still throws ClassCastException.
 */
class ConversationListener : ConversationObserver {

    override fun onConversationAdded(data: Any) {
        val conversation = data as Conversation
    }

    override fun onConversationChanged(data: Any) {
        val conversation = data as Conversation
    }

    /**
     * The conversation may be null here and is not used.
     */
    override fun notifyConversation(conversation: Conversation?, extra: String) {
    }

    override fun onConversationDeleted(data: Any) {
        val conversation = data as Conversation
    }

}
