/*
 * Backs the conversation profile screen. The companion holds stateless actions that change a room
 * through the repositories, the event processor and the Nostr client. Each instance reloads its
 * room on demand. removeConversation turns off room search, tries to leave the group, queues a
 * member query and a conversation action, then stamps a deletion time. The listeners in this
 * package call observeRoom when their room changes. Member-grid state is exposed read-only as
 * updates.
 */
package com.belvivia.moss.home.conversation.profile.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.home.model.ConversationRoomVo
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.BotSyncType
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupBotSync
import com.belvivia.moss.sdk.nostr.model.GroupMemberChange
import com.belvivia.moss.sdk.nostr.model.GroupMemberChangeType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.util.toJson

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import activitytracker.AppConfig
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.sdk.model.UiState

import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo
import app.repo.flow.RepoHolder

class ConversationProfileViewModel:  StateViewModel<ConversationRoomVo>() {
    companion object {

        /**
         * A null id returns at once. leaveGroup stops silently when there is no user, group key or
         * owner pubkey, so rooms without a group key still get the local steps after it.
         */
        fun removeConversation(roomId: String?) {
            roomId ?: return

            ConversationRoomRepo.instance.updateRoomSearch(roomId, false)

            leaveGroup(roomId)

            RepoHolder.dispatcher.execute(GroupMemberQuery(roomId, UserManager.getCurrentUser()?.pubkey.orEmpty(), GroupMemberRepo.DEFAULT))
            RepoHolder.dispatcher.execute(ConversationAction(ConversationRepo.instance, roomId, 2))
            ChatEventProcessor.updateRoomExtraInfo(roomId) {
                // The room's history is marked deleted locally with the current time in seconds.
                it.deletedMsgAt = AppConfig.now()
            }
        }

        fun updateConversationFlags(
            roomId: String?,
            mute: Boolean,
            sticky: Boolean,
            saveToContacts: Boolean,
            onScreenNames: Boolean,
        ) {
            // All four flags are written together in one extra-info update, so callers must pass
            // the current value of any flag they do not mean to change.
            roomId ?: return

            ChatEventProcessor.updateRoomExtraInfo(roomId) { info ->
                info.mute = mute
                info.sticky = sticky
                info.saveToContacts = saveToContacts
                info.onScreenNames = onScreenNames
            }
        }

        fun leaveGroup(roomId: String?) {
            roomId ?: return

            val currentUser = UserManager.getCurrentUser() ?: return
            // The user's own key pair signs both events below.
            val currentReceiver = Keys(currentUser.pubkey, currentUser.secretKey)
            val groupKey = GroupKeyRepo.instance.findByUuid(roomId) ?: return
            val ownerPubkey = groupKey.pubkey ?: return
            val events = mutableListOf<Event>()

            // The LEAVE member change is wrapped in a gift wrap addressed to the group owner's
            // pubkey, so only the owner's key is meant to read it.
            events.add(
                Event.createGiftWarp(
                    ownerPubkey,
                    Event.createGroupMemberChange(
                        ownerPubkey,
                        GroupMemberChange(
                            type = GroupMemberChangeType.LEAVE.value,
                            groupId = roomId,
                        ).toJson(),
                        currentReceiver
                    )
                )
            )
            // A second LEAVE goes to the user's bot key and carries the owner pubkey and the
            // group's creation time. Both events are then published in one call.
            events.add(
                Event.createGroupBotMemberSync(
                    currentUser.botKey,
                    GroupBotSync(
                        groupId = roomId,
                        genPubkey = ownerPubkey,
                        createdAt = groupKey.createdAt,
                        type = BotSyncType.LEAVE.type,
                    ).toJson(),
                    currentReceiver
                )
            )

            NostrClient.publishEvents(events)
        }

        // True when the current user is not a member or the group was disbanded.
        fun isGroupInactive(room: GroupMetadata?): Boolean {
            val isMember = GroupMemberRepo.DEFAULT.hasMember(room?.id.orEmpty(), UserManager.getCurrentUser()?.pubkey.orEmpty())
            // Disbanded yields false, so the result is true whether or not the user is a member.
            // If the group is not disbanded and the user is a member, true == false gives false.
            // If the user is not a member, the result is true. A null room is treated as not
            // disbanded.
            return (if (room?.disbanded == true) false else isMember) == false
        }
    }

    /** The member grid of a group: whether there are more members, the shown ones, and all of them. */
    val mutableUpdates = MutableSharedFlow<UiState<Triple<Boolean, List<ProfileUser>, List<ProfileUser>>>>()
    val updates: SharedFlow<UiState<Triple<Boolean, List<ProfileUser>, List<ProfileUser>>>> = mutableUpdates
    /**
     * Holds the running load so that the next observeRoom call can cancel it.
     */
    private var loadJob: Job? = null

    /** Loads the room (and for a group its members) again; only the latest load runs. */
    fun observeRoom(roomId: String) {
        // Cancelling first stops an older, slower load from finishing after a newer one and
        // overwriting its state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The loader gets the launched coroutine's scope, so work it starts there is cancelled
            // along with loadJob.
            ConversationRoomLoader(roomId, this@ConversationProfileViewModel).invoke(this)
        }
    }
}
