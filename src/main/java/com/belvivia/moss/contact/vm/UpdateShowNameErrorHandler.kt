/*
 * Converts a database exception into a UiState.Error carrying its code and message, and emits it
 * on the view model's event flow rather than its state flow.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState

class UpdateShowNameErrorHandler(private val viewModel: ContactListVM): suspend (DBException) -> Unit {
    override suspend fun invoke(value: DBException) {
        viewModel.mutableEvents.emit(UiState.Error(UiError(value.code, value.message)))
    }
}
