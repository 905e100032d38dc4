/*
 * The hit's message fields sit on top of ContactItemDto, whose inherited fields (pubkey, name,
 * picture and the others) carry the chat's profile. DBSearchConversionResultDto fills both parts
 * from one query row.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * A chat found by message search: the matching message (or the newest one when several match,
 * count telling how many), and the chat's name, picture and kind. roomType is a
 * ConversationRoomType value, msgType the message's MessageType value.
 */
class SearchConversionResultDto : ContactItemDto() {
    var id: String? = null
    var count: Int = 0
    var plaintext: String? = null
    var msgType: Int = 0
    var chatId: String? = null
    var roomType: Int = 0
}
