package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.SearchConversationDto
import com.tencent.wcdb.core.Handle
import com.tencent.wcdb.core.Transaction

/**
 * Fills temp_ids4 with the message search hits (message id, chat id, hits in that chat) inside one
 * transaction, so the result query can join them against the message and chat tables.
 */
class TempIds4InsertTransaction(private val conversations: Collection<SearchConversationDto>) : Transaction {
    override fun insideTransaction(handle: Handle): Boolean {
        for (conversation in conversations) {
            val statement = handle.preparedWithMainStatement("INSERT INTO temp_ids4 (id, chat_id, count) VALUES (?, ?, ?)")
            statement.bindText(conversation.id, 1)
            statement.bindText(conversation.chatId, 2)
            statement.bindInteger(conversation.count, 3)
            statement.step()
            statement.finalizeStatement()
        }
        return true
    }
}
