/*
 * Each row pairs one pubkey with one tag string and its creation time.
 */
package com.belvivia.moss.sdk.model.schema

/**
 * A tag put on a contact, a row of contact_tag.
 */
class ContactTag {
    companion object {
        const val TABLE_NAME = "contact_tag"
    }

    var pubkey: String? = null

    var tag: String? = null

    var createdAt: Long = 0
}
