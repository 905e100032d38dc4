/*
 * Row model mapped by DBContactRelationship; it is open, so subclasses may add fields. isExpired
 * needs state APPLY and a nonzero stateTime. For example, stateTime 1000 and a current time of
 * 605801 give 604801 > 604800, so the request is expired. A stateTime of 0 never expires.
 */
package com.belvivia.moss.sdk.model.schema

import activitytracker.AppConfig
import com.belvivia.moss.sdk.nostr.model.RelationShipState

/**
 * The relation of sourceKey to targetKey, a row of contact_relation_ship. type is a FriendType
 * value and state a RelationShipState value, set at stateTime.
 */
open class ContactRelationship {
    var sourceKey: String? = null

    var targetKey: String? = null

    var type: String? = null

    var state: String? = null

    /** The message sent with a friend request. */
    var text: String? = null

    var stateTime: Long = 0

    var blocked: Boolean = false

    var blockedTime: Long = 0

    var deleted: Boolean = false

    var deletedTime: Long = 0

    /** A friend request left unanswered for 7 days has expired. */
    val isExpired: Boolean
        get() = state == RelationShipState.APPLY.value &&
            stateTime > 0 && AppConfig.currentTime() - stateTime > EXPIRE_SECONDS

    companion object {
        const val TABLE_NAME = "contact_relation_ship"
        /**
         * 7 × 24 × 60 × 60 = 604800. isExpired subtracts stateTime from AppConfig.currentTime(),
         * so the check only holds if both are in seconds.
         */
        const val EXPIRE_SECONDS = 7 * 24 * 60 * 60L
    }
}
