package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.util.catchDBException
import app.repo.flow.ConversationRepo

internal class LocatedConversationsCoroutine(
    private val viewModel: ConversationVM,
    private val query: String,
    private val clearOnEmpty: Boolean,
) {
    suspend fun run() {
        ConversationRepo.instance.observeMessages(viewModel.pubkey, query)
            .catchDBException(EmitDbErrorAndRefreshAction(viewModel, clearOnEmpty))
            .collect(ConversationListCollector(viewModel, clearOnEmpty))
    }
}
