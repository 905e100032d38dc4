/*
 * Despite its name, this suspend function object logs nothing. Each call emits finishEvent paired
 * with CallCmd.CancelCall as a success state, and the scope is unused.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope

internal class DeleteRoomConversationsErrorLogger(private val listener: CallViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.mutableUiState.emit(UiState.Success(listener.finishEvent to CallCmd.CancelCall))
    }
}
