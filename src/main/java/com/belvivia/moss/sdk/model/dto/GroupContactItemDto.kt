package com.belvivia.moss.sdk.model.dto

/**
 * A member of a group as the contact list shows it: the group card name (groupAlias), the
 * member's profile names and picture, and the contact's own alias.
 */
class GroupContactItemDto {
    var groupAlias: String? = null
    var pubkey: String? = null
    var name: String? = null
    var displayName: String? = null
    var picture: String? = null
    var type: String? = null
    var alias: String? = null
    var nameLatin: String? = null
}
