/*
 * Adds pick state to a chat row. toggleSelect flips only isSelect, while time and isEnable start
 * at 0 and true and are changed by the caller.
 */
package com.belvivia.moss.sdk.model.dto

/**
 * A chat in a pick list (e.g. to forward to): the chat row and whether it is picked.
 */
class SelectConversationRoomItem(
    var isSelect: Boolean = false,
) : ConversationRoomItemDto() {
    var time: Long = 0L

    var isEnable: Boolean = true

    /** The name the list shows and sorts by. */
    var displayName: String? = null

    fun toggleSelect() {
        isSelect = !isSelect
    }
}
