package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto

// Publishes the list that is left after a delete.
internal class ConversationDeleteLambda constructor(
    private val vm: ConversationVM,
    private val items: ArrayList<ConversationItemDto>
) {
    /**
     * Emits count 1 together with the remaining items, whatever was removed.
     */
    suspend operator fun invoke() {
        vm.mutableUiState.emit(UiState.Success(Triple(vm.count, items, 1)))
    }
}
