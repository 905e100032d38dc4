/*
 * Builds a group's member screen list: each member as a USER entry, then action entries chosen by
 * the current user's role and the group's review setting. It loads on the IO dispatcher and emits
 * UiState.Success through mutableEvents in chunks of 100.
 */
package com.belvivia.moss.contact.group.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.ProfileActionType
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.model.GroupMemberRole
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo
import app.viewmodel.StateViewModel

class GroupMemberVM : StateViewModel<List<ProfileUser>>() {

    fun emit(groupPubkey: String) {
        val profileUsers = arrayListOf<ProfileUser>()
        val role = UserProfileManager.getCurrentUser()
        val rolePubkey = role?.pubkey
        // Set only when the current user is a member whose role is not NORMAL; the list then ends
        // with an ADMIN_ADD and a MINUS entry.
        var extraRemove: ProfileUser? = null
        var extraAdd: ProfileUser? = null
        viewModelScope.launch(Dispatchers.IO) {
            val membersResult = GroupMemberRepo.DEFAULT.listMembers(groupPubkey)
            membersResult?.forEach {
                if (rolePubkey == it.pubkey && it.role != GroupMemberRole.NORMAL.value) {
                    extraRemove = ProfileUser(null, null, null, ProfileActionType.MINUS)
                    extraAdd = ProfileUser(null, null, null, ProfileActionType.ADMIN_ADD)
                }
                profileUsers.add(ProfileUser(it.pubkey, it.name, it.picture, ProfileActionType.USER))
            }
            extraAdd?.let {
                profileUsers.add(it)
            }
            extraRemove?.let {
                profileUsers.add(it)
            } ?: kotlin.run {
                val group = GroupMetadataRepo.instance.queryGroup(groupPubkey)
                if (group?.requiresReview == true) {
                    profileUsers.add(ProfileUser(null, null, null, ProfileActionType.SHARE))
                } else {
                    profileUsers.add(ProfileUser(null, null, null, ProfileActionType.MEMBER_ADD))
                }
            }
            // Only the first chunk waits 500 ms; 250 entries become chunks of 100, 100 and 50,
            // each emitted as its own Success state.
            var count = 0
            profileUsers.chunked(100).forEach {
                if (count++ == 0) {
                    delay(500)
                }
                mutableEvents.emit(UiState.Success(it))
            }
        }
    }
}
