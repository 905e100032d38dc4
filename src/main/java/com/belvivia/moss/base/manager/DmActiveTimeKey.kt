/*
 * Supplies a direct-message sync checkpoint: the creation time of the conversation that
 * ConversationTask fetches for currentPubkey, or the default time from AppConfig when there is
 * none.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.Conversation
import activitytracker.AppConfig
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRepo

class DmActiveTimeKey(type: String) : SyncCheckpoint(type) {
    companion object {
        @JvmField
        val instance = DmActiveTimeKey("dm_active_time_key")

        @JvmField
        var currentPubkey: String = ""
    }

    override fun getInterval(): Long {
        // Set currentPubkey before calling this. A null conversation or a null createdAt falls
        // through to the default time.
        val conversation = BaseRepo.runSafely(ConversationTask(true, currentPubkey, ConversationRepo.instance)) as Conversation?
        if (conversation != null) {
            val createdAt = conversation.createdAt
            if (createdAt != null) {
                return createdAt
            }
        }
        return AppConfig.defaultTime()
    }
}
