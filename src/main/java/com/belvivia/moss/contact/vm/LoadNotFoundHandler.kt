/*
 * Emits UiState.Error with a NotFoundError to the view model's mutableUiState for every DB
 * exception, discarding that exception's code and message.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.DBException
import com.belvivia.moss.sdk.model.UiState

internal class LoadNotFoundHandler(private val viewModel: BaseContactApplyAndExternalInfoVM) :
    suspend (DBException) -> Unit {
    override suspend operator fun invoke(dbException: DBException) {
        viewModel.mutableUiState.emit(UiState.Error(DBError.NotFoundError()))
    }
}
