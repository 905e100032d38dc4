/*
 * Collects conversation items and republishes each on the conversation view model's events stream
 * as a Success triple of position, converted messages and 1.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import kotlinx.coroutines.flow.FlowCollector

internal class ItemListCollector(private val vm: ConversationVM) : FlowCollector<ConversationItemDto> {
    override suspend fun emit(value: ConversationItemDto) {
        vm.mutableEvents.emit(
            UiState.Success(
                Triple(
                    vm.position,
                    ConversationMessageUtils.convertToMessages(
                        value
                    ),
                    1
                )
            )
        )
    }
}
