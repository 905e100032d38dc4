/*
 * Message search row for search_message; id and chatId default to empty, not null.
 */
package com.belvivia.moss.sdk.model.schema

class SearchConversation {

    var id: String = ""
    var chatId: String = ""
    var content: String? = null
    var createAt: Long = 0

    companion object {
        const val TABLE_NAME = "search_message"
    }
}
