/*
 * Turns each list from the located-conversations flow into a new TeamVM page, reversing its order
 * and clearing the cache first.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import kotlinx.coroutines.flow.FlowCollector

internal class LocatedConversationsCollector(
        private val viewModel: TeamVM
) : FlowCollector<List<ConversationItemDto>> {
    override suspend fun emit(list: List<ConversationItemDto>) {
        val tempList = list.reversed().toMutableList()

        // Both cache fields are reset to null on every emission, before loadPage runs.
        viewModel.cachedItems = null
        viewModel.cachedKey = null
        viewModel.loadPage(tempList, 9, null)
    }

}
