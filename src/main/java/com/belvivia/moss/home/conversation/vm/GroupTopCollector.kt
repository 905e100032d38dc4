/*
 * Collects each list emitted by the pending-apply flow and pushes the group top state to
 * vm.mutableEvents, using the list size as the count.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.home.model.GroupCallTop
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class GroupTopCollector<T>(
    private val vm: ConversationVM,
    private val notice: String,
) : FlowCollector<List<*>>
{
    override suspend fun emit(value: List<*>)
    {
        vm.mutableEvents.emit(
            UiState.Success(
                Triple(vm.page, listOf(vm.groupCallTop ?: GroupCallTop(), value.size, notice), 1)
            )
        )
    }
}
