/*
 * Row model for the chat table. Most fields are nullable but start non-null (false or 0), so a
 * fresh room reads as not muted, not hidden and not sticky, while type starts null. useVoice and
 * chatting are plain Booleans.
 */
package com.belvivia.moss.sdk.model.schema

/**
 * One chat, a row of the chat table. type is a ConversationRoomType value.
 */
class ConversationRoom {
    companion object {
        const val TABLE_NAME = "chat"
    }

    var id: String? = null

    var type: Int? = null

    var isMute: Boolean? = false

    var isHide: Boolean? = false

    var isSticky: Boolean? = false

    /** Messages created before this time are hidden as deleted. */
    var deletedMsgAt: Long? = 0

    var lastReadedAt: Long? = 0

    var createdAt: Long? = 0

    var isRead: Boolean? = false

    var useVoice: Boolean = false

    var chatting: Boolean = false

    var hideAt: Long? = 0
}
