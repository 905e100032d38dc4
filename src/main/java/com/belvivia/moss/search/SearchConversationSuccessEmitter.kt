/*
 * Publishes the given results list as a UiState.Success on the view model's mutable event flow.
 */
package com.belvivia.moss.search

import com.belvivia.moss.sdk.model.UiState

class SearchConversationSuccessEmitter(
    private val vm: SearchVM,
    private val results: ArrayList<Any>
) {
    suspend fun emit() {
        vm.mutableEvents.emit(UiState.Success(results))
    }
}
