package com.belvivia.moss.home.conversation.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.util.catchException
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.home.model.ContactCardConversationMessage
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.repo.flow.ConversationCardQueryFlow
import app.repo.flow.ConversationItemFlowErrorHandler
import app.repo.flow.ConversationRepo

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
        val pubkey = metadata.pubkey
        // The card is looked up by conversation id plus the contact's pubkey, so only a message
        // tied to this contact is picked up.
        val cardFlow = ConversationCardQueryFlow(ConversationRepo, conversationId, pubkey)
        // The query runs on the IO dispatcher; errors before flowOn go to the item handler, errors
        // after it to the DB handler, so collection never throws out of the launch.
        flow(cardFlow)
            .catch(ConversationItemFlowErrorHandler())
            .flowOn(Dispatchers.IO)
            .catchException(DBErrorHandler())
            .collect { item: ConversationItemDto? ->
                if (item != null) {
                    // The first slot is viewModel.pageSize, which tags this emission for the
                    // page-size consumer; the list always holds exactly one card.
                    val uiState = UiState.Success(
                        Triple(
                            viewModel.pageSize,
                            listOf(
                                ContactCardConversationMessage(
                                    isMine = ConversationMessageUtils.isSelfSender(item),
                                    message = item,
                                    pubkey = metadata.pubkey,
                                    showName = metadata.showName,
                                    picture = metadata.picture,
                                )
                            ),
                            1
                        )
                    )
                    viewModel.uiStateFlow.emit(uiState)
                }
            }
    }

}
