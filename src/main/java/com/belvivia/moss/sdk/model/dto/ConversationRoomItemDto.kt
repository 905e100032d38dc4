/*
 * An open row type for the chat list, with the counters and flags first and the last message's
 * fields after them. Unlike ConversationItemDto, most last-message numbers are nullable, so a row
 * with no message keeps them null.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * One row of the chat list: the chat's flags, its unread count and kind, and its last message
 * with the sender's name and avatar. chatType is a ConversationRoomType value.
 */
open class ConversationRoomItemDto {
    var isMute: Boolean = false
    /**
     * isHide and isSticky are nullable while isMute is not, so readers must handle null for these
     * two.
     */
    var isHide: Boolean? = false
    var isSticky: Boolean? = false

    /** Unread messages. */
    var count: Int = 0
    var chatType: Int = 0

    /** A friend request is waiting in this chat. */
    var isRequest: Boolean = false
    var isMention: Boolean = false
    var isNotice: Boolean = false
    var senderName: String? = null

    /** A transfer or red packet is waiting in this chat. */
    var isTrans: Boolean = false

    // The last message.
    var id: String? = null
    var createdAt: Long? = null
    var deletedAt: Long? = null
    var plaintext: String? = null
    var parentId: String? = null
    var type: Int? = null
    var state: Int? = null
    var tempId: String? = null
    var extra: String? = null
    var userAvatar: String? = null
    var userName: String? = null
    var pubkey: String? = null
    var insertedAt: Long? = null
    /**
     * isDisappearing and incompatible stay false, not null, when no message is set.
     */
    var isDisappearing: Boolean = false
    var burnAt: Long? = null
    var incompatible: Boolean = false
    var chatId: String? = null
}
