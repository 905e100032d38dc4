/*
 * Reads the room once to record its deletedMsgAt, then collects the current user's room flow,
 * suspending until that flow completes, and turns on autoScroll whenever the unread count jumps
 * far enough.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.catchDBException
import app.repo.flow.ConversationRoomRepo

/**
 * 加载已删除消息：查询房间 deletedMsgAt，并观察当前用户的该房间
 */
internal suspend fun ConversationVM.loadDeletedMessages(conversationId: String) {
    val room = ConversationRoomRepo.queryRoomSafely(conversationId)
    deletedMsgAt = room?.deletedMsgAt

    val userPubkey = UserManager.getCurrentUser()?.pubkey
    ConversationRoomRepo.observeRoom(
        myPubkey = userPubkey,
        roomId = conversationId
    ).catchDBException { }.collect { roomWrap ->
        if (roomWrap != null && room != null) {
            // The gap is measured from the first snapshot, not the previous emission, and
            // autoScroll is never reset here.
            if (roomWrap.room.unreadCount - room.unreadCount > UNREAD_GAP_ON_EVENT) {
                autoScroll = true
            }
        }
    }
}
