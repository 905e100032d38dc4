/*
 * Turns each value from a contact flow into a success state for the conversation screen.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import kotlinx.coroutines.flow.FlowCollector

internal class ContactItemCollector<T>(private val vm: ConversationVM) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if the flow emits anything other than a ContactItemDto.
        val contactItemDto = value as ContactItemDto
        // The state carries the view model's total, a single-item list and zero.
        vm.mutableUiState.emit(
            UiState.Success(Triple(vm.total, listOf(contactItemDto), 0))
        )
    }
}
