package com.belvivia.moss.sdk.nostr.model

/**
 * Whether disappearing messages are switched on, as the disappearing tag carries it.
 */
enum class BurnState(val value: String) {
    OPEN("open"),
    CLOSE("close");
}
