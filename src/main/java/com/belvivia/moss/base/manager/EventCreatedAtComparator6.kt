/*
 * Orders events by createdAt from newest to oldest by passing o2 before o1 to compareValues.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

import java.util.Comparator

class EventCreatedAtComparator6 : Comparator<Event> {
    override fun compare(o1: Event, o2: Event): Int {
        return compareValues(o2.createdAt, o1.createdAt)
    }
}
