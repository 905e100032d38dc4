/*
 * Row type for group_member: a member's pubkey, an integer role defaulting to
 * GroupMemberRole.NORMAL's value, alias and name fields, and a left flag.
 */
package com.belvivia.moss.sdk.model.schema

import com.belvivia.moss.sdk.nostr.model.GroupMemberRole

class GroupMember {
    companion object {
        const val TABLE_NAME = "group_member"
    }

    var id: String? = null

    var pubkey: String? = null

    var role: Int = GroupMemberRole.NORMAL.value

    var alias: String? = null

    var createdAt: Long = 0

    var nameChangeAt: Long? = null

    var nameLatin: String? = null

    var left: Boolean = false
}
