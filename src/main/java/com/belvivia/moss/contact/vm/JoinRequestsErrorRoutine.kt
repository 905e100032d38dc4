/*
 * Converts a DBException into UiState.Error carrying its code and message, then emits it on the
 * list view model's mutableEvents.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState

class JoinRequestsErrorRoutine(private val viewModel: ContactListVM) {
    suspend fun run(exception: DBException) {
        viewModel.mutableEvents.emit(
            UiState.Error(
                UiError(
                    exception.code,
                    exception.message
                )
            )
        )

    }
}
