/*
 * Orders elements by createdAt after casting them to ConversationItemDto; a null createdAt sorts
 * first.
 */
package com.belvivia.moss.home.conversation.vm

import com.belvivia.moss.sdk.model.dto.ConversationItemDto

class CreatedAtComparator2<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues((a as ConversationItemDto).createdAt, (b as ConversationItemDto).createdAt)
    }
}
