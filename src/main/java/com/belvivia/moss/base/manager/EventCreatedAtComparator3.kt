/*
 * Orders Event items newest first by comparing createdAt with the arguments swapped.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event

class EventCreatedAtComparator3<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int = compareValues((p1 as Event).createdAt, (p0 as Event).createdAt)
}
