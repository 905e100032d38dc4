/*
 * Tests whether a list item has the given room's id.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem

class RoomIdPredicate(
    private val room: SelectConversationRoomItem,
    private val mode: Int,
) : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        // Mode 1 returns false for non-room items; every other mode casts and so throws
        // ClassCastException on them.
        return when (mode) {
            0 -> (it as SelectConversationRoomItem).id == room.id
            1 -> it is SelectConversationRoomItem && it.id == room.id
            else -> (it as SelectConversationRoomItem).id == room.id
        }
    }
}
