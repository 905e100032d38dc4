/*
 * Turns a DBException into an error UiState carrying its code and message, emitted on the view
 * model's events flow.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState

internal class UpdateBlocksErrorHandler(
    private val viewModel: ContactListVM
)  {

    suspend operator fun invoke(e: DBException) {
        viewModel.mutableEvents.emit(UiState.Error(UiError(e.code, e.message)))
    }
}
