/*
 * Loads every message row whose extra is not null and tries to parse each extra. Rows that fail
 * are overwritten with an empty JSON object, one row at a time through ConversationRepo.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.ConversationRepo
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.SuspendRunner
import com.belvivia.moss.sdk.util.fromJson
import prefs.PreferenceStoreProvider

/**
 * One-time repair of message rows whose extra column no longer parses as [MessageExtra]: such rows
 * get an empty extra, then the "fix_conversation_extra" flag is stored so the repair is not run
 * again.
 */
internal class FixInvalidConversationExtra {

    suspend operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val messages = SuspendRunner.awaitTask {
            DatabaseManager.getDatabase().getAllObjects(
                DBConversation.allBindingFields(), "message", DBConversation.extra.notNull()
            )
        } as List<Conversation>?
        messages?.forEach { message ->
            val extra = try {
                // A parse that throws and one that yields null both count as invalid. A valid
                // extra is left untouched, so running the pass twice changes nothing.
                message.extra.fromJson<MessageExtra>()
            } catch (e: Exception) {
                null
            }
            if (extra == null) {
                ConversationRepo.instance.updateExtras(message.id, "{}")
            }
        }
        // The flag is stored only after the pass, so a crash in between runs it again next time.
        PreferenceStoreProvider.appStore().putBoolean("fix_conversation_extra", true)
    }
}
