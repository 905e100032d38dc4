/*
 * Defines a SyncCheckpoint whose interval is the createdAt of the latest locally stored
 * conversation, or 0 when there is none.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.ConversationRepo

/**
 * 群组通话消息的同步检查点
 */
class GroupCallMessageKey(name: String) : SyncCheckpoint(name) {
    companion object {
        /** 群组通话消息同步检查点 */
        val KEY = GroupCallMessageKey("group_call_message_key")
    }

    override fun getInterval(): Long {
        // 查询本地最后一条会话
        val latest = ConversationRepo.instance.getLatest()
        val updateTime = latest?.createdAt ?: 0L
        return updateTime
    }
}
