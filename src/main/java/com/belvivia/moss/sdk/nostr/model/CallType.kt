package com.belvivia.moss.sdk.nostr.model

enum class CallType(val value: String) {
    VOICE("voice"),
    VIDEO("video"),
    GROUP("group");
}
