package com.belvivia.moss.sdk.nostr.model

/**
 * State of a group call as its chat message shows it.
 */
enum class ChatCallState {
    Created,
    Joined,
    Ended;
}
