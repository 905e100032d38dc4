/*
 * Describes a group membership change; newMembers is mutable and may stay null.
 */
package com.belvivia.moss.sdk.nostr.model

class GroupMemberChange(
    val type: String,
    val groupId: String,
    var newMembers: List<String>? = null
)
