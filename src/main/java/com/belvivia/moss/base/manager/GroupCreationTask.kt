/*
 * Applies a group-creation event to local storage. It builds a role map from the event and marks
 * stored members who are missing from the new member list as left. It then saves every listed
 * member as active and makes sure a conversation room exists. Next it records an admin GroupKey
 * whose pubkey comes from the shared adminEventRef. Finally it asks ChatEventProcessor to fetch
 * the members' profiles, and invoke lets the task be passed as a plain () -> Unit callback.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import kotlin.jvm.internal.Ref
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupKeySaveTask
import app.repo.flow.GroupMemberRepo
import app.repo.flow.RepoHolder

class GroupCreationTask(
    private val isAdding: Boolean,
    private val user: User,
    private val createGroup: CreateGroup,
    private val groupId: String,
    private val event: Event,
    private val adminEventRef: Ref.ObjectRef<Event?>,
    private val shouldNotify: Boolean
) : () -> Unit {

    override fun invoke() {
        // Each role entry is read with the pubkey at index 0 and a numeric role at index 1; a
        // non-numeric value makes toInt throw.
        val role = createGroup.roles.associate { it[0] to GroupMemberRole.Companion.valueOf(it[1].toInt()) }
        // Departed members are stored pubkeys that are absent from the new list: for example,
        // stored a, b, c against members a, c, d gives b.
        val deletedMembers = GroupMemberRepo.instance.listMembers(groupId)?.mapNotNull { it.pubkey }
            ?.filter { !createGroup.members.contains(it) } ?: listOf()
        // Both branches mark departed members as left; only the adding case also records the list
        // in ChatEventProcessor.pendingEvents, and it does so even when the list is empty.
        if (isAdding) {
            ChatEventProcessor.pendingEvents[groupId] = deletedMembers
            if (deletedMembers.isNotEmpty()) {
                RepoHolder.dispatcher.dispatch {
                    GroupMemberRepo.instance.markMembersLeft(groupId, deletedMembers) {
                        GroupMemberRepo.instance.getStore().onUpdate(it)
                    }
                }
            }
        } else {
            if (deletedMembers.isNotEmpty()) {
                RepoHolder.dispatcher.dispatch {
                    GroupMemberRepo.instance.markMembersLeft(groupId, deletedMembers) {
                        GroupMemberRepo.instance.getStore().onUpdate(it)
                    }
                }
            }
        }

        // This is set when the current user's pubkey appears among the members, and it feeds the
        // room search update below.
        var isMember = false

        for (m in createGroup.members) {
            if (m == user.pubkey) {
                isMember = true
            }
            val groupMember = GroupMember().apply {
                id = groupId
                pubkey = m
                createdAt = event.createdAt
                // Members with no entry in the role map get NORMAL.
                this.role = (role[m] ?: GroupMemberRole.NORMAL).value
                left = false
            }
            RepoHolder.dispatcher.dispatch { GroupMemberRepo.instance.saveMember(groupMember) }
        }
        val conversationRoomRepo = ConversationRoomRepo.instance
        // An existing room that is not chatting only has its search flag updated from isMember. A
        // missing room is created as a visible, unmuted, chatting private group.
        conversationRoomRepo.queryRoomSafely(groupId)?.run {
            if (!chatting) {
                conversationRoomRepo.updateRoomSearch(groupId, isMember)
            }
        } ?: let {
            conversationRoomRepo.saveRoomAsync(ConversationRoom().apply {
                id = groupId
                chatting = true
                isHide = false
                hideAt = 0
                createdAt = event.createdAt
                isMute = false
                isSticky = false
                deletedMsgAt = 0
                lastReadedAt = 0
                type = ConversationRoomType.PRIVATE_GROUP.value
            })
        }

        // The admin key row carries only the pubkey of the event held in adminEventRef, which may
        // be null, and no private key.
        val adminEvent = adminEventRef.element
        RepoHolder.dispatcher.dispatch(
            GroupKeySaveTask(
                GroupKeyRepo.instance, GroupKey().apply {
                    id = groupId
                    pubkey = adminEvent?.pubkey
                    type = GroupKeyType.ADMIN.value
                    createdAt = event.createdAt
                }, 2
            )
        )

        // Profiles are fetched for every listed member, including the current user, with
        // shouldNotify passed through.
        ChatEventProcessor.fetchUsers(createGroup.members, shouldNotify)
    }

}
