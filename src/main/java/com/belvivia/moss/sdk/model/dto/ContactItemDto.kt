/*
 * Extends UserMetadata with two nullable fields that DBContactItemDto fills from the type and
 * name_latin columns.
 */
package com.belvivia.moss.sdk.model.dto

import com.belvivia.moss.sdk.model.schema.UserMetadata

/**
 * A contact with its profile: the user_metadata names and picture, the contact's type (a
 * FriendType value) and the Latin name the list is sorted by.
 */
open class ContactItemDto : UserMetadata() {
    var type: String? = null
    var nameLatin: String? = null
}
