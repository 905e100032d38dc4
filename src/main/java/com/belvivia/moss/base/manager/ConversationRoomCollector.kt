/*
 * For each value emitted upstream, treats it as a room, queries the contact tags stored for
 * roomId, and collects them with a ConversationRoomFlowCollector that carries the same callbacks
 * onward. The catchDBException handler on the tag query calls collectorBlock with two nulls.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.dto.ConversationRoomDto
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ContactTagRepo

/** FlowCollector that loads and applies user metadata for a conversation room. */
internal class ConversationRoomCollector<T>(
    private val roomId: String,
    private val collectorBlock: suspend (List<String?>?, ConversationRoomDto?) -> Unit,
    private val onSuccess: (List<String?>) -> Unit,
    private val onError: (ConversationRoomDto?) -> Unit,
) : FlowCollector<T> {
    /**
     * Precondition: each emitted value must be a ConversationRoomDto, or the cast below throws.
     */
    override suspend fun emit(value: T) {
        ContactTagRepo.instance
            .queryTags(roomId)
            .catchDBException {
                collectorBlock.invoke(null, null)
            }
            .collect(
                ConversationRoomFlowCollector<List<String>>(
                    roomId = roomId,
                    collectorBlock = collectorBlock,
                    room = value as ConversationRoomDto,
                    onSuccess = onSuccess,
                    onError = onError
                )
            )
    }
}
