/*
 * Emits a database error from the contact stream to the view model's events, keeping its code and
 * message.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState

internal suspend fun ContactListVM.updateShareContactChatsErrorCoroutine(error: DBException) {
    mutableEvents.emit(
        UiState.Error(
            UiError(error.code, error.message)
        )
    )
}
