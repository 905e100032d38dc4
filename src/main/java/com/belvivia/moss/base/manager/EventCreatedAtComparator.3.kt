package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

internal class EventCreatedAtComparator<T> : Comparator<Event> {
    override fun compare(o1: Event, o2: Event): Int {
        // The arguments are swapped so newer events sort first. For example, createdAt 200 comes
        // before 100.
        return compareValues(o2.createdAt, o1.createdAt)
    }
}
