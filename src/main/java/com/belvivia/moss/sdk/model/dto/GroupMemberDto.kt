package com.belvivia.moss.sdk.model.dto

/**
 * A group member with the name and picture shown for it. role is a GroupMemberRole value.
 */
class GroupMemberDto {
    var pubkey: String? = null
    var name: String? = null
    var picture: String? = null
    var role: Int = 0
    var nameLatin: String? = null
}
