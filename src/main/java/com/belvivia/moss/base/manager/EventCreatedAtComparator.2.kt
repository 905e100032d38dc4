package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

class EventCreatedAtComparator<T> : Comparator<Event> {

    override fun compare(e: Event, other: Event): Int {
        // The arguments are swapped, so events sort newest first by createdAt.
        return compareValues(other.createdAt, e.createdAt)
    }
}
