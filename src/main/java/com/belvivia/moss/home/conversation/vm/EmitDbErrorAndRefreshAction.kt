/*
 * Emits a generic DBError into the view model's UI state, then optionally reloads it; unlike
 * EmitDbErrorAction this writes to mutableUiState rather than mutableEvents.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiState

/**
 * Handle database exception by emitting DBError + refreshing
 */
internal class EmitDbErrorAndRefreshAction(private val vm: ConversationVM, private val refresh: Boolean) {
    suspend operator fun invoke(e: DBException) {
        vm.mutableUiState.emit(UiState.Error(DBError.DBError()))
        if (refresh) {
            vm.refresh()
        }
    }
}
