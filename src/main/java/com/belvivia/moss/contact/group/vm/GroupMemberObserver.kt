package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.model.schema.GroupMember
import observer.DataObserver

class GroupMemberObserver(
    private val groupPubkey: String,
    private val vm: GroupMemberVM
) : DataObserver<GroupMember> {
    override fun onItemAdded(data: GroupMember) {
    }

    /**
     * Rebuilds the member list only for changes to the watched group; adds and removals are
     * ignored.
     */
    override fun onItemChanged(data: GroupMember) {
        if (data.id == groupPubkey) {
            vm.emit(groupPubkey)
        }
    }

    override fun onItemRemoved(data: GroupMember) {
    }
}
