/*
 * Suspends for 200 ms, then saves the conversation; cancelling the coroutine during the delay
 * skips the save.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.schema.Conversation
import kotlinx.coroutines.delay

// 延迟 200 毫秒后保存会话
internal suspend fun saveConversationAfterDelay(conversation: Conversation) {
    delay(200)
    ChatEventProcessor.saveConversation(conversation)
}
