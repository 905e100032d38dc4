/*
 * Row model written and read through DBContact, where pubkey is the primary key. A NULL column
 * leaves the field at its default of null or 0.
 */
package com.belvivia.moss.sdk.model.schema

/**
 * A contact, a row of the contact table. type is a FriendType value.
 */
class Contact {
    companion object {
        const val TABLE_NAME = "contact"
    }

    var pubkey: String? = null

    var type: String? = null

    /** The name in Latin letters, for sorting and the index bar. */
    var nameLatin: String? = null

    var createdAt: Long = 0
}
