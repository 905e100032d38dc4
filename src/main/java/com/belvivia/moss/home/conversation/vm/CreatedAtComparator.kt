/*
 * Orders items by createdAt ascending; compareValues puts a null createdAt before any value.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

class CreatedAtComparator : Comparator<ConversationItemDto> {
    override fun compare(o1: ConversationItemDto, o2: ConversationItemDto): Int {
        return compareValues(o1.createdAt, o2.createdAt)
    }
}
