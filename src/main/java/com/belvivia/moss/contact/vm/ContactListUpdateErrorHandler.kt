/*
 * Error handler for contact-list updates: it wraps the database exception's code and message in a
 * UiError and emits it as an error state on the list view model's event flow.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState

internal class ContactListUpdateErrorHandler(private val vm: ContactListVM) : suspend (DBException) -> Unit {
    override suspend operator fun invoke(error: DBException) {
        vm.mutableEvents.emit(
            UiState.Error(
                UiError(
                    error.code,
                    error.message
                )
            )
        )
    }
}
