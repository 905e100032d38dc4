/*
 * Publishes removed ids to the team view model's UI state, wrapped in a Success holding Triple(4,
 * ids, 1).
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.UiState

internal class EmitDeletedIdsAction(private val vm: TeamVM, private val ids: ArrayList<String>) {
    suspend fun run() {
        vm.mutableUiState.emit(
            UiState.Success(
                Triple(4, ids, 1)
            )
        )
    }
}
