/*
 * Orders elements by createdAt through the given comparator and breaks ties by insertedAt, where
 * null sorts first and any element that is not a ConversationItemDto fails the cast.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

class CreatedThenInsertedAtComparator<T>(val baseComparator: CreatedAtComparator2<T>) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val compare = baseComparator.compare(a, b)
        if (compare != 0) {
            return compare
        }
        return compareValues((a as ConversationItemDto).insertedAt, (b as ConversationItemDto).insertedAt)
    }
}
