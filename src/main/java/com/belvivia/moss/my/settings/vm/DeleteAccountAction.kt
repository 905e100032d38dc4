/*
 * Sends the account termination request and drives the delete screen's UI state through loading,
 * then success or error.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.my.model.TerminateUserReq
import com.belvivia.moss.my.net.MyRepository
import com.belvivia.moss.sdk.model.UiState

internal class DeleteAccountAction(private val viewModel: DeleteAccountVM, private val request: TerminateUserReq) {

    suspend fun run() {
        // Emitted first, so loading comes before whatever success or error state the request
        // produces.
        viewModel.mutableUiState.emit(UiState.Loading())
        MyRepository.terminateUser(request)
            .catchApiHttpException { error -> DeleteAccountErrorHandler(viewModel).handle(error) }
            .collect(DeleteAccountCollector(viewModel))
    }
}
