/*
 * A sync checkpoint whose interval is the creation time of the conversation returned by query mode
 * 10 of ConversationRepo.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.ConversationQuery
import com.belvivia.moss.sdk.model.schema.Conversation
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRepo

class DmCallMessageKey(type: String) : SyncCheckpoint(type) {
    companion object {
        @JvmField
        val instance = DmCallMessageKey("dm_call_message_key")
    }

    override fun getInterval(): Long {
        val conversation = BaseRepo.runSafely(ConversationQuery(ConversationRepo.instance, 10)) as Conversation?
        if (conversation != null) {
            val createdAt = conversation.createdAt
            if (createdAt != null) {
                return createdAt
            }
        }
        // With no conversation, or no createdAt, the interval is 0 rather than the default time
        // that DmActiveTimeKey uses.
        return 0L
    }
}
