/*
 * Predicate for removeIf that matches statuses by eventId and updates each match in place. Each
 * match is also added to matches, so the caller can put it back after removal. Mode 0 appends
 * newId to uploadIds, and any other mode sets syncSuccess and stores newId as nextEventId.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.moments.model.EventSyncStatus

class EventSyncStatusUpdater(val eventId: String, @JvmField val newId: String?, val matches: ArrayList<EventSyncStatus>, val mode: Int) : (EventSyncStatus) -> Boolean {
    override fun invoke(status: EventSyncStatus): Boolean {
        when (mode) {
            0 -> {
                val nt = status.eventId == eventId
                if (nt) {
                    status.uploadIds.add(newId)
                    matches.add(status)
                }
                return nt
            }
            else -> {
                val check = status.eventId == eventId
                if (check) {
                    status.syncSuccess = true
                    status.nextEventId = newId
                    matches.add(status)
                }
                return check
            }
        }

    }
}
