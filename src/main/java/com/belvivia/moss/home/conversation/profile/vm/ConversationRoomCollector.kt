/*
 * Collects conversation room records. For a private group it loads the current user's member
 * record and the group metadata. If the group is active, it builds a member grid and emits it on
 * the view model's updates. Every room, of any type, is then emitted on events, wrapped together
 * with the group data or with null.
 */
package com.belvivia.moss.home.conversation.profile.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.ProfileActionType
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.home.model.ConversationRoomVo
import com.belvivia.moss.home.model.GroupMetadataVo
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.ConversationRoomDto
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.sdk.model.dto.GroupMemberDto

/**
 * 会话房间 flow 的收集器：私密群聊时额外整理群成员列表，最后发出房间数据。
 */
class ConversationRoomCollector(
    private val conversationId: String,
    private val vm: ConversationProfileViewModel,
) : FlowCollector<ConversationRoomDto> {
    override suspend fun emit(value: ConversationRoomDto) {
        var roomVo: GroupMetadataVo? = null
        // Only private groups get group data; other room types leave roomVo null.
        if (ConversationRoomType.PRIVATE_GROUP.value == value.type) {
            // A null result leaves the name argument of GroupMetadataVo null.
            val dto = BaseRepo.runSafely(
                GroupMemberQuery(
                    GroupMemberRepo.DEFAULT,
                    conversationId,
                    UserManager.getCurrentUser()?.pubkey.orEmpty(),
                    8
                )
            ) as GroupMemberDto?
            val metadata = GroupMetadataRepo.instance.queryGroup(conversationId)
            roomVo = GroupMetadataVo(dto?.name, metadata, ConversationProfileViewModel.isGroupInactive(metadata))
            // Inactive groups get no member list, only the room event below.
            if (!ConversationProfileViewModel.isGroupInactive(roomVo.group)) {
                // users keeps the full member list, while list is trimmed to the visible grid plus
                // action entries.
                val users: MutableList<ProfileUser> = mutableListOf()
                var adminUser: ProfileUser? = null
                var list: MutableList<ProfileUser> = mutableListOf()
                val currentPubkey = UserManager.getCurrentUser()?.pubkey
                GroupMemberRepo.DEFAULT.listMembers(roomVo.group?.id.orEmpty())?.forEach { user ->
                    if (currentPubkey == user.pubkey) {
                        // Any role other than NORMAL for the current user adds a MINUS entry,
                        // placed last in the grid.
                        if (user.role != GroupMemberRole.NORMAL.value)
                            adminUser = ProfileUser(type = ProfileActionType.MINUS)
                    }
                    list.add(
                        ProfileUser(
                            user.pubkey,
                            user.name,
                            user.picture,
                            ProfileActionType.USER
                        )
                    )
                }
                // This copy is made before trimming, so users holds every member even when list is
                // cut.
                users.addAll(list)

                // 管理员需要额外占一个位置放置移除按钮
                val rawSize = if (adminUser == null) 19 else 18
                // With 25 members and a MINUS entry, rawSize is 18 and hasMore is true. 18 members
                // are kept, then at most one add or share entry plus MINUS make 20.
                val hasMore = list.size > rawSize
                if (hasMore) {
                    list = list.subList(0, rawSize)
                }
                // The owner gets ADMIN_ADD. Otherwise requiresReview picks SHARE when true or
                // MEMBER_ADD when false; null adds no entry.
                if (roomVo.group?.owner == UserManager.getCurrentUser()?.pubkey) {
                    list.add(ProfileUser(type = ProfileActionType.ADMIN_ADD))
                } else if (roomVo.group?.requiresReview == true) {
                    list.add(ProfileUser(type = ProfileActionType.SHARE))
                } else if (roomVo.group?.requiresReview == false) {
                    list.add(ProfileUser(type = ProfileActionType.MEMBER_ADD))
                }

                if (adminUser != null) {
                    list.add(adminUser!!)
                }
                // This emission runs in its own coroutine and is not awaited before the room event
                // below.
                vm.viewModelScope.launch {
                    vm.mutableUpdates.emit(
                        UiState.Success(
                            Triple(
                                hasMore,
                                list,
                                users
                            )
                        )
                    )
                }
            }
        }

        // For private groups, roomVo carries the group data whether or not the group is inactive.
        val vo = ConversationRoomVo(value, roomVo)
        vm.mutableEvents.emit(UiState.Success(vo))
    }
}
