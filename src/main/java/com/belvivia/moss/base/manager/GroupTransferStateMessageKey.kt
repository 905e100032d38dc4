/*
 * Sync checkpoint under its own key that reports the latest stored conversation's createdAt as its
 * interval, or 0 when none exists.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.ConversationRepo

class GroupTransferStateMessageKey(key: String) : SyncCheckpoint(key) {
    companion object{
        val MESSAGE_KEY = GroupTransferStateMessageKey("group_transfer_state_message_key")
    }
    override fun getInterval(): Long {
        return ConversationRepo.instance.getLatest()?.createdAt ?: 0
    }

}
