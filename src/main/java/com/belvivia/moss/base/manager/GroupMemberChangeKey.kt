/*
 * A SyncCheckpoint with interval 0, so a non-forced commit caps its time at 0.
 */
package com.belvivia.moss.base.manager

class GroupMemberChangeKey(name: String) : SyncCheckpoint(name) {
    override fun getInterval(): Long {
        return 0L
    }

    companion object {
        val GROUP_MEMBER_CHANGE: GroupMemberChangeKey = GroupMemberChangeKey("group_member_change_key")
    }
}
