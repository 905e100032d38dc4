/*
 * Suspend function object holding a view model and a CreateRoom. When invoked, it emits a success
 * state through mutableUiState pairing incomingDailyRoomUrlKey with that room's dailyRoomUrl. The
 * scope argument is not read.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CreateRoom
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope

internal class DeleteRoomConversationsErrorHandler(
    private val listener: CallViewModel,
    private val room: CreateRoom
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.mutableUiState.emit(
            UiState.Success(
                listener.incomingDailyRoomUrlKey to room.dailyRoomUrl
            )
        )
    }
}
