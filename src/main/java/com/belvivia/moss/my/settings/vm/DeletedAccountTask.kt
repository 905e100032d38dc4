/*
 * Reports a deleted account by emitting a DeletedAccountError state through the view model's
 * events.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.model.NostrError
import com.belvivia.moss.sdk.model.UiState

class DeletedAccountTask(
    private val viewModel: SwitchAccountVM
) {

    suspend fun run(){
        viewModel.mutableEvents.emit(UiState.Error(NostrError.DeletedAccountError()))
    }
}
