/*
 * Turns a DB exception into a UiError with its code and message, sent on mutableEvents, the same
 * stream the member list uses.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState

internal class UpdateRoomUsersErrorHandler(private val viewModel: ContactListVM) : suspend (DBException) -> Unit {
    override suspend operator fun invoke(dbException: DBException) {
        viewModel.mutableEvents.emit(UiState.Error(UiError(dbException.code, dbException.message)))
    }
}
