/*
 * Fans each conversation notification out to every listener held by the BaseDao base, so callers
 * notify only once.
 */
package app.conversation.listener

import dao.BaseDao
import com.belvivia.moss.sdk.model.schema.Conversation

class ConversationListeners : BaseDao<Conversation, ConversationListener>(), ConversationListener {

    override fun notifyConversation(conversation: Conversation?, extra: String) {
        listeners.entries.forEach {
            (it.value as ConversationListener).notifyConversation(conversation, extra)
        }
    }
}
