/*
 * Callback contract for receiving a conversation, possibly null, along with an extra string.
 */
package app.conversation.listener

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.Conversation

interface ConversationListener : SubscriptionCallback<Conversation> {
    fun notifyConversation(conversation: Conversation?, extra: String)
}
