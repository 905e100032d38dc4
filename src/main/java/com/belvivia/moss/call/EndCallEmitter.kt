/*
 * Suspend function object for a CallViewModel. When invoked, it emits a success state through
 * mutableUiState pairing finishEvent with CallCmd.EndCall, so the command differs from the cancel
 * emitters. The scope is unused.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope

internal class EndCallEmitter(private val listener: CallViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.mutableUiState.emit(
            UiState.Success(
                listener.finishEvent to CallCmd.EndCall
            )
        )
    }
}
