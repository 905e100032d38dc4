package com.belvivia.moss.sdk.nostr.model

/**
 * The kind of a chat room, stored as the room's type.
 */
enum class ConversationRoomType(val value: Int) {
    PRIVATE(0),
    PRIVATE_GROUP(1),
    TEAM(2),
    OFFICE_ACCOUNT(3);

    companion object {
        fun valueOf(value: Int?): ConversationRoomType? = entries.firstOrNull { it.value == value }
    }
}
