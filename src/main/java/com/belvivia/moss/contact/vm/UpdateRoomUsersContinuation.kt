/*
 * Streams a room's members into GroupMemberListCollector. Before that, it decides once whether the
 * mention-all row is allowed. DB exceptions go to UpdateRoomUsersErrorHandler.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.util.catchDBException
import java.util.concurrent.atomic.AtomicBoolean
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMetadataRepo

internal suspend fun ContactListVM.updateRoomUsers(
    roomId: String,
    headerItem: HeaderItem,
    showOptions: Boolean,
    skipSelf: Boolean,
    selectedPubkeys: Array<String>?,
) {
    // only the group owner gets the "mention all" entry
    val canSelectAllMembers = AtomicBoolean(true)
    val user = UserProfileManager.currentUser
    val myPubkey = user?.pubkey
    val group = GroupMetadataRepo.instance.queryGroup(roomId)
    // A missing group gives a null owner, which differs from any non-null pubkey and so clears the
    // flag.
    if (group?.owner != myPubkey) canSelectAllMembers.set(false)

    GroupMemberRepo.DEFAULT.observeMembers(roomId)
        .catchDBException(UpdateRoomUsersErrorHandler(this))
        .collect(GroupMemberListCollector(headerItem, canSelectAllMembers, showOptions, this, myPubkey, skipSelf, selectedPubkeys))
}
