/*
 * Sorts events newest first, because the arguments to compareValues are swapped, so a larger
 * createdAt comes earlier.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

class EventCreatedAtComparator2 : Comparator<Event> {
    
    override fun compare(event1: Event, event2: Event): Int {
        return compareValues(event2.createdAt, event1.createdAt)
    }
}
