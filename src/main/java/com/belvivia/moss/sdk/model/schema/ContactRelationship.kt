package com.belvivia.moss.sdk.model.schema

/**
 * The relation of sourceKey to targetKey, a row of contact_relation_ship. type is a FriendType
 * value and state a RelationShipState value, set at stateTime.
 */
class ContactRelationship {
    companion object {
        const val TABLE_NAME = "contact_relation_ship"
    }

    var sourceKey: String? = null

    var targetKey: String? = null

    var type: String? = null

    var state: String? = null

    var stateTime: Long = 0

    var blocked: Boolean = false

    var blockedTime: Long = 0

    var deleted: Boolean = false

    var deletedTime: Long = 0
}
