package com.belvivia.moss.base.manager

import app.repo.flow.ConversationRepo

class GroupMessageKey(name: String) : SyncCheckpoint(name) {

    companion object {
        val GROUP_MESSAGE_KEY = GroupMessageKey("group_message_key")
    }

    /**
     * Returns the latest conversation's createdAt, or 0 when there is no conversation or it has no
     * timestamp.
     */
    override fun getInterval(): Long {
        val conversation = ConversationRepo.getLatest()
        return conversation?.let {
            it.createdAt ?: 0L
        } ?: 0L
    }

}
