/*
 * Adds one nullable string, groupAlias, to a contact row; it is null until set.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * A group, or a member of a group, as the contact search shows it: the contact fields plus the
 * member's card name in the group (groupAlias).
 */
class GroupContactItemDto : ContactItemDto() {
    var groupAlias: String? = null
}
