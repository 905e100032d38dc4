/*
 * Turns each emitted TeamProfileInfo into one ServerMetadata row per language, queued through
 * RepoHolder.dispatcher. For the entry in Language.exportLanguage, it also creates the TEAM
 * conversation room when needed. It then reads that session's stored conversations and passes them
 * with the metadata to SubscriptionManager.fetchEvents. An empty info list does nothing.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.res.TeamProfileInfo
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.Language
import activitytracker.AppConfig
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.MessageQueryTask
import app.repo.flow.RepoHolder
import app.repo.flow.RepoTask
import app.repo.flow.ServerMetadataRepo

internal object TeamProfileSyncCollector : FlowCollector<TeamProfileInfo> {
    override suspend fun emit(value: TeamProfileInfo) {
        collectTeamProfile(value)
    }
}

private suspend fun collectTeamProfile(info: TeamProfileInfo) {
    if (info.info.isEmpty()) return
    for (profileLang in info.info) {
        val metadata = ServerMetadata().also {
            it.lang = profileLang.lang
            it.id = info.sessionId
            it.name = profileLang.name
            it.avatarUrl = profileLang.avatarUrl
            it.type = ConversationRoomType.TEAM.value.toString()
            it.description = profileLang.description
            it.nameColor = profileLang.nameColor
            it.createdAt = info.createdAt
            it.updatedAt = info.updatedAt
        }

        // Every language entry is queued, including those skipped by the check below.
        RepoHolder.dispatcher.dispatch(RepoTask(0, ServerMetadataRepo.instance, metadata))

        // Only export-language entries go on to room and message work. If several entries share
        // that language, each one repeats it.
        if (profileLang.lang != Language.exportLanguage) continue

        val existingRoom = ConversationRoomRepo.instance.queryRoomSafely(info.sessionId)
        // A missing room, or a stored createdAt of null (treated as 0), lets a positive createdAt
        // save a room. With a stored value of 100, an incoming 150 saves a new room, while an
        // incoming 100 does not.
        if (existingRoom == null || info.createdAt > (existingRoom.createdAt ?: 0L)) {
            ConversationRoom().apply {
                id = metadata.id
                type = ConversationRoomType.TEAM.value
                createdAt = info.createdAt
                chatting = true
                isMute = false
                isSticky = false
                isHide = false
                hideAt = 0
                // The new room starts as read up to the current time.
                lastReadedAt = AppConfig.now()
                isRead = true
                deletedMsgAt = 0
            }.also(ConversationRoomRepo.instance::saveRoomAsync)
        }

        // The unchecked cast assumes runSafely returns conversation items for this task. A null
        // result becomes an empty list.
        @Suppress("UNCHECKED_CAST")
        val conversations = (BaseRepo.runSafely(
            MessageQueryTask(
                ConversationRepo.instance,
                info.sessionId,
                AppConfig.now() + 1,
                0
            )
        ) as List<ConversationItemDto>?).orEmpty()
        SubscriptionManager.fetchEvents(info.sessionId, conversations, metadata)
    }
}
