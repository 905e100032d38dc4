package com.belvivia.moss.sdk.nostr.model

/**
 * Names of the tags the app writes and reads on its events.
 */
enum class TagType(val value: String) {
    ID("h"),
    KIND("k"),
    SEED("seed"),
    OWNER("owner"),
    SIG("sig"),
    PRE_GEN_KEY("pre_gen_key"),
    MESSAGE_TYPE("message_type"),
    MESSAGE_QUOTE("quote"),
    MESSAGE_EXTRA_INFO("message_extra"),
    FRIEND_GREETINGS("friend_greetings"),
    CHAT_TYPE("chat_type"),
    /** The NIP-32 label tag ["l", label, chat type] that marks burn-after-read events. */
    BURN("l"),
    DISAPPEARING("disappearing"),
    TTL("ttl"),
    REPLACE("replace"),
    FALLBACK("fallback"),
    CHALLENGE("challenge");
}
