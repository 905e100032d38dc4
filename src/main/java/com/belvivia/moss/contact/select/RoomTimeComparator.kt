/*
 * Sorts items by ascending time, so the room with the largest time ends up last.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem

/**
 * Comparator for room time in SelectionCallbackImpl.onConversationSelected.
 */
class RoomTimeComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val item1 = a as? SelectConversationRoomItem
        val item2 = b as? SelectConversationRoomItem
        // Items that are not SelectConversationRoomItem count as time 0L and go before any
        // positive time.
        return compareValues(item1?.time ?: 0L, item2?.time ?: 0L)
    }
}
