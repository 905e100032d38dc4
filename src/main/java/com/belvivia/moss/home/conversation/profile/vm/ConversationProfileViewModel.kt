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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupRepo
import app.repo.flow.RepoHolder
import app.repo.flow.RoomExtraInfoRepo

class ConversationProfileViewModel:  StateViewModel<ConversationRoomVo>() {
    companion object {

        /**
         * Order matters: leaving needs the group key, so it is published before local membership
         * and conversation data are touched. A null id does nothing.
         */
        fun removeConversation(roomId: String?) {
            roomId ?: return

            ConversationRoomRepo.updateRoomSearch(roomId, false)

            leaveGroup(roomId)

            RepoHolder.dispatcher.execute(GroupMemberQuery(roomId,  UserManager.getCurrentUser()?.pubkey, GroupMemberRepo))
            // Action code 2 is passed to the conversation repo as shown.
            RepoHolder.dispatcher.execute(ConversationAction(ConversationRepo, roomId, 2))
            ChatEventProcessor.updateRoomExtraInfo(roomId) {
                // The room is marked deleted locally with the current Unix time in seconds.
                it.deletedAt = unixTimestamp()
            }
        }

        /**
         * Overwrites all four flags together, so callers must pass current values for those they
         * keep.
         */
        fun updateConversationFlags(
            roomId: String?,
            mute: Boolean,
            sticky: Boolean,
            saveToContacts: Boolean,
            onScreenNames: Boolean,
        ) {
            roomId ?: return

            ChatEventProcessor.updateRoomExtraInfo(roomId) { info ->
                info.mute = mute
                info.sticky = sticky
                info.saveContact = saveToContacts
                info.showNames = onScreenNames
            }
        }

        /**
         * Sends two events: a gift-wrapped leave notice to the owner and a leave sync to the
         * user's bot. It sends nothing without a signed-in user, a stored group key or an owner
         * pubkey.
         */
        private fun leaveGroup(roomId: String?) {
            roomId ?: return

            val currentUser = UserManager.getCurrentUser() ?: return
            val currentReceiver = Keys(currentUser.pubkey, currentUser.secretKey)
            val groupKey = GroupKeyRepo.findByUuid(roomId) ?: return
            val ownerPubkey = groupKey.pubkey ?: return
            val events = mutableListOf<Event>()

            events.add(
                Event.createGiftWarp(
                    ownerPubkey,
                    Event.createGroupMemberChange(
                        pubkey = ownerPubkey,
                        message = GroupMemberChange(
                            type = GroupMemberChangeType.LEAVE.value,
                            id = roomId,
                        ).toJson(),
                        keys = currentReceiver
                    )
                )
            )
            events.add(
                Event.createGroupBotMemberSync(
                    botKey = currentUser.botKey,
                    message = GroupBotSync(
                        id = roomId,
                        owner = ownerPubkey,
                        keyHash = groupKey.createdAt,
                        type = BotSyncType.LEAVE.type,
                    ).toJson(),
                    keys = currentReceiver
                )
            )

            NostrClient.publishEvents(events)
        }

        // True when the current user is not a member or the group was disbanded.
        fun isGroupInactive(room: GroupMetadata?): Boolean {
            val isMember = GroupMemberRepo.hasMember(room?.id, UserManager.getCurrentUser()?.pubkey)
            // A disbanded group counts as inactive whatever the member lookup says; otherwise it
            // is inactive only when hasMember is false.
            return (if (room?.disbanded == true) false else isMember) == false
        }
    }

    private val mutableUpdates = MutableSharedFlow<Boolean>()
    val updates: SharedFlow<Boolean> = mutableUpdates
    private var loadJob: Job? = null

    fun observeRoom(roomId: String) {
        // Cancelling first keeps only one collector, so repeated reloads from the listeners don't
        // stack.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Emits only after all five flows have emitted once, then on any change; the metadata
            // is collected but not used in the mapping.
            combine(
                GroupRepo.findFlowData(roomId),
                RoomExtraInfoRepo.findFlowData(roomId),
                GroupMemberRepo.contactsOfGroup(),
                ConversationRoomRepo.findFlowData(roomId),
                ConversationRoomRepo.findMetadataFlowData(roomId),
            ) { group, groupData, contact, room, metadata ->
                mapToStateGroup(group, contact, groupData, room)
            }.collectLatest {
                // collectLatest drops a pending submit when a newer combined value arrives.
                submit(it)
            }
        }
    }


}
