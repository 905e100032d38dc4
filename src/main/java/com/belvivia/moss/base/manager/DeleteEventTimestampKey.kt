/*
 * A SyncCheckpoint named "delete_event_key" whose interval is the createdAt of the latest deleted
 * event.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.DeletedEventRepo

class DeleteEventTimestampKey(name: String) : SyncCheckpoint(name) {

    companion object {
        val deleteEventKey = DeleteEventTimestampKey("delete_event_key")
    }

    override fun getInterval(): Long {
        val result=DeletedEventRepo.instance.queryLatestDeleteEvent()
        // The interval is 0 when the repo finds no deleted event or that event's createdAt is
        // null.
        return  result?.createdAt?: 0L
    }
}
