/*
 * A plain holder that a caller fills field by field: count starts at 0 and the rest at null.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * A full-text search hit in messages: the message (or, grouped by chat, the first hit), its
 * chat, and how many messages of that chat matched.
 */
class SearchConversationDto {
    var id: String? = null
    var content: String? = null
    var chatId: String? = null
    var count: Int = 0
}
