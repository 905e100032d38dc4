package com.belvivia.moss.sdk.nostr.model

/**
 * One side of a friendship, sent encrypted in friendship events: its state (RelationShipState
 * value) and greeting text, with the times of each change.
 */
data class RelationShip(
    var state: String = "",
    var text: String? = "",
    var expires: Long? = null,
    var stateTime: Long = 0L,
    var deleted: Boolean = false,
    var deletedTime: Long = 0L,
    var blocked: Boolean = false,
    var blockedTime: Long = 0L,
)
