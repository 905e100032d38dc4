/*
 * In the given scope, collects ConversationRepo.observeMessages for the TeamVM's teamKey and this
 * teamId, and hands each emitted list to LocatedConversationsCollector.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.DBError
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.repo.flow.ConversationRepo

internal class LoadLocatedConversations(
        private val viewModel: TeamVM,
        private val teamId:String
    ) {

    fun load(scope: CoroutineScope) = scope.launch {
        val flow = ConversationRepo.observeMessages(viewModel.teamKey, teamId)
                .catchDBException{
                    // Database failures caught by catchDBException reach the TeamVM as
                    // UiState.Error on mutableUiState.
                    viewModel.mutableUiState.emit(UiState.Error(DBError.DBError()))
                }
        flow.collect(LocatedConversationsCollector(viewModel))
    }
}
