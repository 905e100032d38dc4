/*
 * Orders conversation room items newest first: because the arguments are swapped, an item with
 * createdAt 9 sorts before one with 5.
 */
package com.belvivia.moss.home.vm

import com.belvivia.moss.sdk.model.dto.ConversationRoomItemDto

class CreatedAtComparator : Comparator<ConversationRoomItemDto> {
    override fun compare(o1: ConversationRoomItemDto, o2: ConversationRoomItemDto): Int {
        return compareValues(o2.createdAt, o1.createdAt)
    }
}
