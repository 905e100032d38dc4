/*
 * Publishes a conversation's burn timer as a UI success state.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import app.repo.flow.ConversationRoomRepo2

internal suspend fun ConversationVM.emitBurnState(metadata: ConversationRoomMetadata?) {
    // Without passed metadata, the room metadata is looked up by the view model's pubkey.
    val meta = metadata ?: ConversationRoomRepo2.instance.queryMetadata(pubkey)
    // A missing room or a null barTTL gives 0.
    val safeBurnState = meta?.barTTL ?: 0L
    mutableUiState.emit(UiState.Success(Triple(count, listOf(safeBurnState), 0)))
}
