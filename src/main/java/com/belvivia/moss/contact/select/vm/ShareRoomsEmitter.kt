/*
 * Emits the given rooms list to the view model's events as a success state.
 */
package com.belvivia.moss.contact.select.vm

import com.belvivia.moss.sdk.model.UiState

class ShareRoomsEmitter(
    private val viewModel: SelectContactVM2,
    private val rooms: ArrayList<Any>
) {

    suspend fun emit() {
        viewModel.mutableEvents.emit(UiState.Success(rooms))
    }
}
