/*
 * Sync checkpoint named group_message_key, whose getInterval returns the latest conversation's
 * createdAt, or 0 when there is no conversation or its createdAt is null.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.Conversation
import app.repo.flow.ConversationQuery
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRepo

class GroupMessageKey(name: String) : SyncCheckpoint(name) {

    companion object {
        val GROUP_MESSAGE_KEY = GroupMessageKey("group_message_key")
    }

    override fun getInterval(): Long {
        val conversation = ConversationRepo.instance.getLatest()
        return conversation?.let {
            it.createdAt ?: 0L
        } ?: 0L
    }

}
