package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.util.CountlyUtils
import app.repo.flow.ConversationRoomRepo
import activitytracker.AppConfig
import prefs.PreferenceStoreProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Feeds each latest team item into the view model and tracks the highest id already shown.
 */
internal class LatestTeamMessageCollector(private val vm: TeamVM) : FlowCollector<ConversationItemDto> {
    override suspend fun emit(value: ConversationItemDto) {
        handleItem(value)
    }

    private suspend fun handleItem(item: ConversationItemDto) {
        // The item is synced into vm.messages first, since the room status update below reads that
        // list.
        vm.syncMessages(mutableListOf(item), 10, null)
        ConversationRoomRepo.instance.updateRoomStatus(
            AppConfig.currentUserId(),
            vm.messages,
            true
        )
        // Only an id above the stored one records the show event, so each newer message is logged
        // once; a null or non-numeric id reads as 0 and never passes.
        if ((item.id?.toIntOrNull() ?: 0) > PreferenceStoreProvider.get().sharedPreferences.getInt(
                "latest_team_message",
                0
            )
        ) {
            PreferenceStoreProvider.get().sharedPreferences.putInt(
                "latest_team_message", item.id?.toIntOrNull() ?: 0
            )
            CountlyUtils.recordEvent(
                "latest_team_message_show", mapOf(
                    item.id to UserProfileManager.getCurrentUser()?.pubkey
                )
            )
        }
    }
}
