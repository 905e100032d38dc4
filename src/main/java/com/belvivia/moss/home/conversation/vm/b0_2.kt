package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.home.model.ContactCardConversationMessage
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.repo.flow.ConversationRepo
import app.repo.flow.emitContactCard

/**
 * Builds a single contact-card message for a newly created contact and pushes it to the
 * conversation UI state.
 */
internal class OnCreateUserCoroutine(
    private val conversationId: String,
    private val metadata: UserMetadata,
    private val viewModel: ConversationVM
) {
    fun start() {
        viewModel.viewModelScope.launch {
            run()
        }
    }

    private suspend fun run() {
        val pubkey = metadata.pubkey ?: return
        // The card is looked up by conversation id plus the contact's pubkey, so only a message
        // tied to this contact is picked up.
        // The query runs on the IO dispatcher; database errors end the flow without an emission.
        flow { emitContactCard(ConversationRepo.instance, conversationId, pubkey) }
            .flowOn(Dispatchers.IO)
            .catchDBException { }
            .collect { item: ConversationItemDto? ->
                if (item != null) {
                    // The first slot is viewModel.position, which tags this emission as a changed
                    // row; the list always holds exactly one card.
                    val uiState = UiState.Success(
                        Triple(
                            viewModel.position,
                            listOf(
                                ContactCardConversationMessage(
                                    ConversationMessageUtils.isSelfSender(item),
                                    item,
                                    metadata.pubkey,
                                    metadata.showName,
                                    metadata.picture,
                                )
                            ),
                            1
                        )
                    )
                    viewModel.mutableEvents.emit(uiState)
                }
            }
    }

}
