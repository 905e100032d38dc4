/*
 * Second stage of the room pipeline. Each emitted tag list is paired with the room given at
 * construction, and the user metadata for roomId is observed and collected by a
 * UserMetadataUpdater. That updater gets roomId as its pubkey and, through onSaved, reports the
 * same tag list to onSuccess.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.dto.ConversationRoomDto
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.UserMetadataRepo

/** FlowCollector that handles each conversation room from Flow emission. */
internal class ConversationRoomFlowCollector<T>(
    private val roomId: String,
    private val collectorBlock: suspend (List<String?>?, ConversationRoomDto?) -> Unit,
    private val room: ConversationRoomDto,
    private val onSuccess: (List<String?>) -> Unit,
    private val onError: (ConversationRoomDto?) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        UserMetadataRepo.instance.observeById(roomId)
            .catchDBException {
                // Like the first stage, the catchDBException handler reports failure by calling
                // collectorBlock with two nulls.
                collectorBlock.invoke(null, null)
            }
            .collect(
                UserMetadataUpdater(
                    room = room,
                    tags = value as List<String>,
                    onConfigure = null,
                    pubkey = roomId,
                    onSaved = { onSuccess(value) }
                )
            )
    }
}
