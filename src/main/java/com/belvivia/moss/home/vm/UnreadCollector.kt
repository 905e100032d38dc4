/*
 * Updates the room's status from the last conversation, passing a timestamp one below its
 * createdAt and false as the flag.
 */
package com.belvivia.moss.home.vm

import app.repo.flow.ConversationRoomRepo
import com.belvivia.moss.sdk.model.schema.Conversation
import kotlinx.coroutines.flow.FlowCollector

class UnreadCollector(
    private val conversationId: String
) : FlowCollector<Conversation?> {
    override suspend fun emit(value: Conversation?) {
        // A createdAt of 1000 gives 999, and a null conversation gives -1.
        ConversationRoomRepo.instance.updateRoomStatus(
            (value?.createdAt ?: 0L) - 1,
            conversationId,
            false
        )
    }
}
