package com.belvivia.moss.sdk.nostr.model

/**
 * State of a friendship from one side, carried in the friendship event's content.
 */
enum class RelationShipState(val value: String) {
    NONE("none"),
    APPLY("apply"),
    ACCEPT("accept"),
    EXPIRED("expired");

    companion object {
        fun valueOf(value: String?): RelationShipState = entries.firstOrNull { it.value == value } ?: NONE
    }
}
