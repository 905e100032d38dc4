/*
 * Writes one conversation to the store when invoked as a () -> Unit, with mode choosing between an
 * insert, a conditional update and a compatibility-gated update.
 */
package app.repo.flow

import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.EventUtils

// mode 0: insert, or update when content or creation time changed;
// mode 1: refresh the incompatible flag and update compatible rows; otherwise: insert
class ConversationUpsertTask(
    private val repo: ConversationRepo,
    private val conversation: Conversation,
    private val mode: Int
) : () -> Unit {
    /**
     * This constructor always selects mode 1, the compatibility-checked update.
     */
    constructor(conversation: Conversation, repo: ConversationRepo) : this(repo, conversation, 1)

    override fun invoke() {
        when (mode) {
            0 -> {
                // id must be set; a null id throws here. A stored row with the same content and
                // createdAt is left untouched.
                val stored = repo.findById(conversation.id!!)
                if (stored == null) {
                    repo.insert(conversation, false)
                } else if (stored.content != conversation.content || conversation.createdAt != stored.createdAt) {
                    repo.update(conversation, null)
                }
            }
            1 -> {
                conversation.incompatible = EventUtils.getIncompatible(conversation.tags)
                // Incompatible conversations are not written at all, so the new flag lives only on
                // the in-memory object.
                if (!conversation.incompatible) {
                    DatabaseManager.database.updateObject(
                        conversation,
                        DBConversation.allBindingFields(),
                        "message",
                        DBConversation.id.eq(conversation.id)
                    )
                }
            }
            else -> repo.insert(conversation, false)
        }
    }
}
