/*
 * Suspend function object that turns a socket command into a finish event. When invoked, it looks
 * up the CallCmd named by cmd.cmd and emits it with finishEvent as a success state.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.SocketResultCmd
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope

internal class SocketCommandEmitter(private val listener: CallViewModel, private val cmd: SocketResultCmd) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.mutableUiState.emit(
            UiState.Success(
                listener.finishEvent to CallCmd.valueOf(
                    cmd.cmd
                )
            )
        )
    }


}
