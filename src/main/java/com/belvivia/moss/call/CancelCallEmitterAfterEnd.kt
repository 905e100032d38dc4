/*
 * Suspend function object that emits through the view model's mutableUiState the same success
 * state as CancelCallEmitter: finishEvent paired with CallCmd.CancelCall. The passed scope is
 * ignored.
 */
package com.belvivia.moss.call

import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope

internal class CancelCallEmitterAfterEnd(private val listener: CallViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.mutableUiState.emit(
            UiState.Success(
                listener.finishEvent to CallCmd.CancelCall
            )
        )
    }
}
