/*
 * Compares events by ascending createdAt, giving the same order as EventCreatedAtComparator.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

import java.util.Comparator

class EventTimeComparator : Comparator<Event> {
    override fun compare(o1: Event, o2: Event): Int {
        return compareValues(o1.createdAt, o2.createdAt)
    }
}
