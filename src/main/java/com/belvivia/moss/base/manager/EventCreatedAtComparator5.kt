/*
 * Orders events by ascending createdAt, for sorting event lists.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

class EventCreatedAtComparator5 : Comparator<Event> {
    override fun compare(o1: Event, o2: Event): Int = compareValues(o1.createdAt, o2.createdAt)
}
