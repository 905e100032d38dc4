/*
 * A sync checkpoint whose interval is a relationship count, with null read as zero.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.ContactRelationshipRepo

object RelationshipPassiveTimeKey : SyncCheckpoint("relation_ship_passive_time_key") {
    override fun getInterval(): Long {
        return ContactRelationshipRepo.countBySourceKey("") ?: 0L
    }
}
