package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.ApiError
import com.belvivia.moss.sdk.model.UiState
import app.repo.flow.ConversationRepo
import app.repo.flow.BaseRepo
import app.repo.flow.MessageQueryTask

internal class LoadConversationsCoroutine(
    private val teamVM: TeamVM,
    private val since: Long,
    private val isFirstPage: Boolean,
    private val page: Int
) {
    /**
     * Without server metadata there is no team id to query, so a network error is shown instead.
     */
    suspend fun run() {
        val serverMetadata = teamVM.serverMetadata
        if (serverMetadata == null) {
            teamVM.uiStateFlow.emit(UiState.Error(ApiError.NetworkError()))
            return
        }
        val conversations = BaseRepo.runSafely(MessageQueryTask(ConversationRepo, serverMetadata.id ?: "", since))
        // The first page always calls loadTeamPage, even with no local rows, passing the local
        // rows along; later pages call it only when the local query came back null or empty.
        if (isFirstPage) {
            if (!conversations.isNullOrEmpty()) {
                teamVM.processConversations(
                    kotlin.collections.z0_2.B0(kotlin.collections.z0_2.l(conversations)),
                    page,
                    null
                )
            }
            // 20 is the page size requested from the team page loader.
            teamVM.loadTeamPage(teamVM.serverMetadata?.id ?: "", isFirstPage, page, 20, conversations)
        } else {
            if (!conversations.isNullOrEmpty()) {
                teamVM.processConversations(
                    kotlin.collections.z0_2.B0(kotlin.collections.z0_2.l(conversations)),
                    page,
                    null
                )
            } else {
                teamVM.loadTeamPage(teamVM.serverMetadata?.id ?: "", isFirstPage, page, 20, null)
            }
        }
    }
}
