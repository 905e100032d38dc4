package com.belvivia.moss.sdk.nostr.model

/**
 * Push message types beyond the chat message types; a friend request is pushed as APPLY.
 */
enum class PushMessageType(val value: Int) {
    APPLY(1000);
}
