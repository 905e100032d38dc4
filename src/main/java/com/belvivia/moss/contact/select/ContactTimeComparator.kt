/*
 * Sorts items by ascending time, so the one with the largest time ends up last.
 */
package com.belvivia.moss.contact.select

import com.belvivia.moss.sdk.model.dto.SelectContactItem

/**
 * Comparator for contact time in SelectionCallbackImpl.onContactSelected.
 */
class ContactTimeComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val item1 = a as? SelectContactItem
        val item2 = b as? SelectContactItem
        // Items that are not SelectContactItem count as time 0L and go before any positive time.
        return compareValues(item1?.time ?: 0L, item2?.time ?: 0L)
    }
}
