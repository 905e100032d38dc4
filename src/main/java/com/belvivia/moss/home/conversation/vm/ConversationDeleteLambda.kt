package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.UiState

// Publishes the ids of a deleted message and of the message it quoted.
internal class ConversationDeleteLambda constructor(
    private val vm: ConversationVM,
    private val items: ArrayList<String>
) {
    /**
     * Emits count 1 together with the ids, whatever was removed.
     */
    suspend operator fun invoke() {
        vm.mutableEvents.emit(UiState.Success(Triple(vm.count, items, 1)))
    }
}
