/*
 * Every exception, whatever its kind, becomes the same UiState.Error wrapping DBError.QueryFailed,
 * which is emitted on the view model's mutableUiState.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiState

// Reports a database failure to the UI.
internal class DbErrorEmitLambda constructor(
    private val vm: ConversationVM
) {
    suspend operator fun invoke(error: DBException) {
        vm.mutableUiState.emit(UiState.Error(DBError.QueryFailed()))
        return
    }
}
