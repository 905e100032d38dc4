/*
 * Publishes one user's metadata to the view model's state flow as a Success state, packaged as a
 * suspend function of a coroutine scope so callers can run it inside a launch.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.UserMetadata
import kotlinx.coroutines.CoroutineScope

class ContactChangeUpdateLambda(
    private val viewModel: ContactListVM,
    private val userMetadata: UserMetadata
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.emit(UiState.Success(userMetadata))
    }
}
