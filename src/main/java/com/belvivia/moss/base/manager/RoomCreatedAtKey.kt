/*
 * A sync checkpoint whose interval is the createdAt of the room that getMinCreatedAtRoom returns,
 * or zero when none is returned.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.BaseRepo
import app.repo.flow.ConversationRoomRepo

object RoomCreatedAtKey : SyncCheckpoint("room_metadata_extra_key") {
    override fun getInterval(): Long {
        val data = BaseRepo.runSafely { ConversationRoomRepo.instance.getMinCreatedAtRoom() }
        return data?.createdAt ?: 0L
    }
}
