package com.belvivia.moss.base.manager

import activitytracker.AppConfig
import com.belvivia.moss.sdk.model.schema.Conversation
import app.repo.flow.ConversationRepo
import app.repo.flow.BaseRepo.Companion.runSafely

/**
 * Sync checkpoint for DM passive sync.
 * Uses the [createdAt] of the conversation looked up for [myPubkey], or the current time if there is none.
 */
class DmPassiveTime(key: String) : SyncCheckpoint(key) {

    override fun getInterval(): Long {
        // Uses myPubkey as it is when called; while it is still empty, that empty key is what gets
        // looked up.
        val conversation = runSafely(ConversationTask(false, myPubkey, ConversationRepo.instance)) as Conversation?
        return conversation?.createdAt ?: AppConfig.nowSeconds()
    }

    companion object {
        @JvmField
        val instance = DmPassiveTime("dm_passive_time_key")

        @JvmField
        var myPubkey: String = ""
    }
}
