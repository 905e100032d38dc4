/*
 * Makes sure the official-account conversation room and its server metadata exist locally, and
 * creates a default for each one that is missing. Each check awaits a repository lookup through
 * SuspendRunner. A missing room is saved asynchronously, while missing metadata is dispatched as a
 * RepoTask. Both records share the same id, so the metadata belongs to that room.
 */
package com.belvivia.moss.base.manager

import activitytracker.AppConfig
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.RepoHolder
import app.repo.flow.RepoTask
import app.repo.flow.ServerMetadataRepo
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.repo.SuspendRunner
import com.belvivia.moss.sdk.util.Language

internal suspend fun initRaldeNix() {
    // Fixed id of the official account conversation
    var accountId = "00000000000000000000000000000001"
    // A null query result means no room with this id is stored yet. An existing room is left as it
    // is, so its fields are never overwritten here.
    if (SuspendRunner.awaitTask { ConversationRoomRepo.instance.queryRoom(accountId) } as ConversationRoom? == null) {
        val roomCreateOA = ConversationRoom()
        roomCreateOA.id = accountId
        roomCreateOA.type = ConversationRoomType.OFFICE_ACCOUNT.value
        roomCreateOA.isMute = false
        roomCreateOA.isHide = false
        roomCreateOA.isSticky = false
        roomCreateOA.deletedMsgAt = 0L
        roomCreateOA.lastReadedAt = 0L
        // Zeroed read, delete and hide timestamps together with isRead = true mean the new room
        // starts with nothing unread and no cutoffs.
        roomCreateOA.isRead = true
        roomCreateOA.useVoice = false
        roomCreateOA.chatting = true
        roomCreateOA.hideAt = 0L
        roomCreateOA.createdAt = AppConfig.currentTime()
        ConversationRoomRepo.instance.saveRoomAsync(roomCreateOA)
    }
    // DispatchableAction gets the same id and the current export language. A null result leads to
    // default metadata being built for that language.
    if (SuspendRunner.awaitTask(DispatchableAction(accountId, Language.getExportLanguage(), 3)) as ServerMetadata? == null) {
        val createServerMateOA = ServerMetadata()
        createServerMateOA.id = accountId
        createServerMateOA.lang = Language.getExportLanguage()
        createServerMateOA.name = getStr(com.app.android.R.string.oa_official_accounts_generic)
        createServerMateOA.description = ""
        createServerMateOA.avatarUrl = ""
        // The metadata stores the room type as a string, while the room above stores the same
        // value in its raw form.
        createServerMateOA.type = ConversationRoomType.OFFICE_ACCOUNT.value.toString()
        createServerMateOA.nameLatin = ""
        createServerMateOA.nameColor = ""
        createServerMateOA.createdAt = AppConfig.currentTime()
        createServerMateOA.updatedAt = AppConfig.currentTime()
        // The dispatch result is not awaited, so the function can return before the metadata write
        // is done.
        RepoHolder.dispatcher.dispatch(
            RepoTask(
                0,
                ServerMetadataRepo.instance,
                createServerMateOA
            )
        )
    }
}
