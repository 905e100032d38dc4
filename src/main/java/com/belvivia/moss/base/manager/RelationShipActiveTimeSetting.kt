/*
 * A SyncCheckpoint whose interval is the relationship count for the companion's sourceKey, or 0
 * when the repo returns null.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.ContactRelationshipRepo

internal class RelationShipActiveTimeSetting(
    name: String
): SyncCheckpoint(name) {

    companion object {
        val instance = RelationShipActiveTimeSetting("relation_ship_active_time_key")
        /**
         * Shared by all callers and read on every getInterval call, so assign it first.
         */
        var sourceKey  = ""
    }

    override fun getInterval(): Long {
        val countBySourceKey = ContactRelationshipRepo.countBySourceKey(sourceKey)
        return if (countBySourceKey != null) {
            countBySourceKey
        } else {
            0L
        }
    }

}
