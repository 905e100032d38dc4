/*
 * Orders Event objects by createdAt, oldest first, using compareValues on both timestamps.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

class EventCreatedAtComparator7 : Comparator<Event> {
        override fun compare(event: Event, event2: Event): Int {
            return compareValues(event.createdAt, event2.createdAt)
        }
}
