package com.belvivia.moss.sdk.nostr.model

/**
 * The kind of a chat message, carried in an event's message-type tag and stored as the message
 * row's type.
 */
enum class MessageType(val value: Int) {
    TEXT(0),
    IMAGE(1),
    VIDEO(2),
    VOICE(3),
    FILE(4),
    CONTACT_CARD(5),
    GROUP_CARD(6),
    RECALL(7),
    CALL(8),
    GROUP_CALL(9),
    GROUP_NOTIFICATION(10),
    TRANSFER(11),
    RED_PACKET(12),
    RED_PACKET_RANDOM(13),
    OFFICIAL_ACCOUNT(14),
    OFFICIAL_ACCOUNT_ARTICLE(15),
    SHARE_OFFICE(16),
    ARTICLE_OFFICE(17),
    TEXT_TEAM(18),
    BURN_STATE(19),
    APPLY(20),
    GREETING(21),
    GREETING_HINT(22),
    START_CHAT_HINT(23),
    BLOCKED_HINT(24),
    DELETED_HINT(25),
    MULTI(100),
    LINK(101);

    companion object {
        /**
         * Returns null when value is null or matches no entry, unlike the built-in
         * valueOf(String), which throws.
         */
        fun valueOf(value: Int?): MessageType? = entries.firstOrNull { it.value == value }
    }
}
