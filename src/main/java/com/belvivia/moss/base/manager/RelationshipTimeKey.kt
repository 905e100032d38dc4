package com.belvivia.moss.base.manager

import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.BaseRepo.Companion.runSafely

/**
 * Sync checkpoint whose value is the stored relationship time, or 0 when none is available.
 */
class RelationshipTimeKey(name: String) : SyncCheckpoint(name) {

    companion object {
        val RELATIONSHIP_TIME_KEY: RelationshipTimeKey = RelationshipTimeKey("relation_ship_time_key")
    }

    /**
     * A failed or null lookup gives 0, so the checkpoint then counts from the start.
     */
    override fun getInterval(): Long {
        return runSafely{ ContactRelationshipRepo.time() }?:0L
    }
}
