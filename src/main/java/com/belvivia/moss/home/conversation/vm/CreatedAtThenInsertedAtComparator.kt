/*
 * Orders items with the wrapped createdAt comparator and breaks ties by insertedAt ascending, with
 * any null insertedAt sorted first.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

class CreatedAtThenInsertedAtComparator(
    val createdAtComparator: CreatedAtComparator
) : Comparator<ConversationItemDto> {
    override fun compare(o1: ConversationItemDto, o2: ConversationItemDto): Int {
        val createdCompare = createdAtComparator.compare(o1, o2)
        if (createdCompare != 0) return createdCompare
        return compareValues(o1.insertedAt, o2.insertedAt)
    }
}
