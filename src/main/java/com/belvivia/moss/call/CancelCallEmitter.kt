/*
 * Suspend function object for a CallViewModel. Each call emits a success state through the view
 * model's mutableUiState, pairing its finishEvent key with CallCmd.CancelCall. The scope argument
 * is not used.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope

internal class CancelCallEmitter(private val listener: CallViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.mutableUiState.emit(
            UiState.Success(
                listener.finishEvent to CallCmd.CancelCall
            )
        )
    }
}
