/*
 * Holds one member's profile and role and turns it into the two kinds of list row. Both
 * conversions go through fill, so a field added there shows up in both. role is never copied, and
 * every other ContactItemDto field stays at its default.
 */
package com.belvivia.moss.sdk.model.dto

import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils

/**
 * A group member with the name and picture shown for it. role is a GroupMemberRole value.
 */
class GroupMemberDto {
    var pubkey: String? = null
    var name: String? = null
    var picture: String? = null
    /**
     * Defaults to 0 when nothing sets it.
     */
    var role: Int = 0
    var nameLatin: String? = null

    /** The name shown for the member, or a short form of the pubkey when there is none. */
    fun getShowName(): String = name?.takeIf { it.isNotEmpty() } ?: EncodingUtils.pubkeyShortKey(pubkey)

    /** The member as a contact row: pubkey, name, picture and Latin name. */
    fun toContactItemDto(): ContactItemDto = ContactItemDto().also { fill(it) }

    /** The member as a pick-list row; [isEnable] false shows it picked and fixed. */
    fun toSelectContactItemDto(isEnable: Boolean = true): SelectContactItem =
        SelectContactItem().also {
            fill(it)
            it.isEnable = isEnable
        }

    /**
     * Copies only these four fields and overwrites whatever the item held in them.
     */
    private fun fill(item: ContactItemDto) {
        item.pubkey = pubkey
        item.name = name
        item.picture = picture
        item.nameLatin = nameLatin
    }
}
