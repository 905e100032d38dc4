package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.flow.FlowCollector

internal class UnreadCountCollector2(
    private val stateHolder: TeamVM,
    private val room: ConversationRoom?,
) : FlowCollector<Pair<Int, String?>> {
    override suspend fun emit(value: Pair<Int, String?>) {
        L.d("unread count: ${value.first} ${value.second}")
        val list = listOf(value, room?.useVoice ?: false)
        stateHolder.mutableUiState.emit(UiState.Success(Triple(7, list, 1)))
    }
}
