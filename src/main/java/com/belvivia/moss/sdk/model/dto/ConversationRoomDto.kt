/*
 * DBConversationRoomDto fills this holder. Every property has a default, so a NULL column leaves
 * false, 0 or null text.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * A chat's settings screen data: its flags, the peer's name and avatar, read and delete marks,
 * the chat type and its burn-after-read bar.
 */
class ConversationRoomDto {
    var isMute: Boolean = false
    var isHide: Boolean = false
    var isSticky: Boolean = false
    var userAvatar: String? = null
    var userName: String? = null
    var pubkey: String? = null
    var deletedMsgAt: Long = 0
    var lastReadedAt: Long = 0
    var type: Int = 0
    var barTTL: Long = 0
    var barType: Int = 0
}
