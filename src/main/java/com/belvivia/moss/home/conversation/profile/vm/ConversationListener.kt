/*
 * Implements the repository conversation listener for the profile screen, but it reacts to
 * nothing, so conversation inserts, updates, deletions and notifications leave the screen
 * unchanged.
 */
package com.belvivia.moss.home.conversation.profile.vm

import com.belvivia.moss.sdk.model.schema.Conversation

import app.conversation.listener.ConversationListener as RepoConversationListener

/**
 * Every callback ignores its data.
 */
class ConversationListener : RepoConversationListener {

    override fun onInsert(data: Conversation) {
        val conversation = data
    }

    override fun onUpdate(data: Conversation) {
        val conversation = data
    }

    override fun notifyConversation(conversation: Conversation?, extra: String) {
    }

    override fun onDelete(data: Conversation) {
        val conversation = data
    }

}
