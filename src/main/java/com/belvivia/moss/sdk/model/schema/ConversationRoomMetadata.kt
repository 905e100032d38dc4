/*
 * Holds one chat's bar settings, keyed by id. barType, barTTL and barCreatedAt start at 0 and
 * barEventId at null.
 */
package com.belvivia.moss.sdk.model.schema

/**
 * Per-chat settings kept in chat_metadata: the disappearing-message bar (its type, TTL, when it
 * was set and by which event).
 */
class ConversationRoomMetadata {
    companion object {
        const val TABLE_NAME = "chat_metadata"
    }

    var id: String? = null

    var barType: Int = 0

    var barTTL: Long = 0

    var barCreatedAt: Long = 0

    var barEventId: String? = null
}
