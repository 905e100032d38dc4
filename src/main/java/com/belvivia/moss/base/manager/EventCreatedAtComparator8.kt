/*
 * Orders events by createdAt, earliest first, and returns 0 when both timestamps are equal.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

class EventCreatedAtComparator8 : Comparator<Event> {

    override fun compare(first: Event, second: Event): Int {
        return compareValues(first.createdAt, second.createdAt)
    }

}
