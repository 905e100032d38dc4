/*
 * Reloads GroupMemberVM's list when a member update's id equals the group pubkey; inserts and
 * deletes do nothing.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.model.schema.GroupMember
import app.group.GroupMemberDataSource

class GroupMemberObserver(
    private val groupPubkey: String,
    private val vm: GroupMemberVM
) : GroupMemberDataSource {
    override fun onInsert(data: GroupMember) {
    }

    override fun onUpdate(data: GroupMember) {
        if (data.id == groupPubkey) {
            vm.emit(groupPubkey)
        }
    }

    override fun onDelete(data: GroupMember) {
    }
}
