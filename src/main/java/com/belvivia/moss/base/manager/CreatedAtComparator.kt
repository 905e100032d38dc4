package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

/**
 * Comparator for sorting events by createdAt in descending order (newest first).
 */
class CreatedAtComparator<T> : Comparator<Event> {
    /**
     * Arguments are swapped so that larger createdAt values sort first.
     */
    override fun compare(a: Event, b: Event): Int {
        // Descending order: newest first
        return compareValues(b.createdAt, a.createdAt)
    }
}
