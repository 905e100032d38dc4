/*
 * A plain holder that DBConversationItemDto fills, one property per column. When a column is NULL
 * the default stays: createdAt and insertedAt read 0, while deletedAt and burnAt stay null, so
 * those two can tell a NULL column from 0.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * A message as the chat screen shows it: the message row with its sender's name and avatar.
 */
class ConversationItemDto {
    var id: String? = null
    var createdAt: Long = 0
    var deletedAt: Long? = null
    var plaintext: String? = null
    var parentId: String? = null
    var type: Int = 0
    var state: Int = 0
    var tempId: String? = null
    var extra: String? = null
    var userAvatar: String? = null
    var userName: String? = null
    var pubkey: String? = null
    var insertedAt: Long = 0
    var isDisappearing: Boolean = false
    var burnAt: Long? = null
    var incompatible: Boolean = false
    var chatId: String? = null
}
