package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.ChatEventProcessor
import app.repo.flow.ConversationRoomRepo

/**
 * Records a read time reported by the relay on the conversation's room.
 */
internal suspend fun ConversationVM.updateReadTimeByRelay(readTime: Long) {
    val metadata = ConversationRoomRepo.instance.queryRoomSafely(pubkey)
    // Only an existing room with chatting true is changed and pushed through ChatEventProcessor.
    if (metadata != null && metadata.chatting) {
        metadata.lastReadedAt = readTime
        ChatEventProcessor.updateRoomInfo(metadata, pubkey)
    }
}
