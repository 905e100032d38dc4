/*
 * Looks up one fixed conversation room by id. It sets that room's lastReadedAt to the given
 * readTime only if the room exists and chatting is true, then passes the room to
 * ChatEventProcessor.updateRoomInfo under the same id.
 */
package com.belvivia.moss.office_account

import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import app.repo.flow.ConversationRoomRepo

class UpdateReadTimeCoroutine(
    private val readTime: Long,
) {
    fun run(){
        // 更新会话列表中的阅读时间
        val room: ConversationRoom? =
            ConversationRoomRepo.instance.queryRoomSafely("00000000000000000000000000000001")
        if (room != null) {
            // A room that is not in chatting state keeps its old read time and is not pushed to
            // ChatEventProcessor.
            if (room.chatting) {
                room.lastReadedAt = readTime
                ChatEventProcessor.updateRoomInfo(room, "00000000000000000000000000000001")
            }
        }
    }
}
