/*
 * Declares two sync checkpoints, each stored under its own name. Both override getInterval to
 * return 0, and GroupMemberAddKey offers one shared instance through its companion.
 */
package com.belvivia.moss.base.manager

/**
 * Progress of the group 3050 gift wraps in the history sync; without a stored time the sync
 * starts from the beginning.
 */
object Group3050TimeKey : SyncCheckpoint("group_3050_time_key") {
    override fun getInterval(): Long = 0L
}

/**
 * Progress of the group invitations (3043) in the history sync; without a stored time the sync
 * starts from the beginning.
 */
class GroupMemberAddKey(name: String) : SyncCheckpoint(name) {
    override fun getInterval(): Long = 0L

    companion object {
        val memberAddKey = GroupMemberAddKey("group_member_add_key")
    }
}
