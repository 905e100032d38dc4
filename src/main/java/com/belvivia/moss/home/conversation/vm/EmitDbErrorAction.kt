/*
 * Reports a database failure as a generic DBError on the view model's events stream; the
 * exception's details are dropped.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiState

/**
 * Handle database exception by emitting DBError
 */
internal class EmitDbErrorAction(private val vm: ConversationVM) {
    suspend operator fun invoke(e: DBException) {
        vm.mutableEvents.emit(UiState.Error(DBError.DBError()))
    }
}
