/*
 * Failure callback for profile loading: it drops the exception's details and emits a generic
 * database error state on the profile view model's state flow.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiState

internal class ProfileLoadErrorEmitter(
    private val vm: ContactProfileVM,
) : suspend (DBException) -> Unit {
    override suspend operator fun invoke(e: DBException) {
        vm.stateFlow.emit(UiState.Error<Any>(DBError.DBError()))
    }
}
