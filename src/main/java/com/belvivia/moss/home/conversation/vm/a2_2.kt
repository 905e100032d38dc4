package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.catchException
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.Language
import activitytracker.AppConfig as AppEnv
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.BaseRepo
import repository.ServerMetadataQueryTask
import app.repo.flow.ServerMetadataRepo
import kotlinx.coroutines.flow.map

internal class TeamLoadCoroutine(private val teamVM: TeamVM) {

    /**
     * Order matters: metadata must be stored before the room query and loadConversations, which
     * read teamVM.serverMetadata.
     */
    suspend fun run() {
        val serverMetadata = BaseRepo.runSafely(
            ServerMetadataQueryTask(ServerMetadataRepo, ConversationRoomType.TEAM.value.toString(), Language.exportLanguage)
        ) as ServerMetadata?
        teamVM.serverMetadata = serverMetadata
        // Only non-null metadata is emitted; a failed query leaves the previous UI state
        // untouched.
        serverMetadata?.let { teamVM.serverMetadataFlow.emit(UiState.Success(it)) }
        val conversationRoomVo = ConversationRoomRepo.queryRoom(teamVM.serverMetadata?.id)

        teamVM.deletedMsgAt = conversationRoomVo?.deletedMsgAt

        val user = UserProfileManager.getCurrentUser()

        // collect suspends until the room flow completes, so the first page is requested only
        // after observation ends.
        ConversationRoomRepo.observeRoom(user?.pubkey, teamVM.serverMetadata?.id ?: "")
            .catchException { TeamLoadErrorLogger(it).log() }
            .map { room -> Pair(if (room?.isRead == false) 1 else 0, room?.id) }
            .collect(UnreadCountCollector2(teamVM, conversationRoomVo))

        // Adding 1 ms to the current time makes the upper bound include messages stamped at
        // exactly the current time.
        teamVM.loadConversations(true, 1, AppEnv.currentTime() + 1L)
    }
}
