/*
 * Orders Event objects by ascending createdAt, so sorting with it puts the earliest events first.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

import java.util.Comparator

class EventCreatedAtComparator : Comparator<Event> {
    override fun compare(o1: Event, o2: Event): Int {
        return compareValues(o1.createdAt, o2.createdAt)
    }
}
