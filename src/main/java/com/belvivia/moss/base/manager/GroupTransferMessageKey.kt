/*
 * Named sync checkpoint whose interval is the createdAt of the latest stored conversation, or 0
 * when none exists.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.ConversationRepo

class GroupTransferMessageKey(key: String) : SyncCheckpoint(key) {
    companion object{
        val MESSAGE_KEY = GroupTransferMessageKey("group_transfer_message_key")
    }
    override fun getInterval(): Long {
        return ConversationRepo.instance.getLatest()?.createdAt ?: 0
    }

}
