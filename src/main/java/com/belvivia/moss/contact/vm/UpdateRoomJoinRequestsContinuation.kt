/*
 * Dispatches a time update for the room, then streams its pending join requests into
 * JoinGroupListCollector. DB exceptions are passed to JoinRequestsErrorRoutine.
 */
package com.belvivia.moss.contact.vm

import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repo.flow.GroupApplyPendingFlow
import app.repo.flow.GroupApplyRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.GroupTimeUpdate
import app.repo.flow.RepoHolder

internal suspend fun ContactListVM.updateRoomJoinRequests(roomId: String) {

    // dispatch a time update for the group before observing its join requests
    GroupMetadataRepo.instance.let {
        RepoHolder.dispatcher.dispatch(GroupTimeUpdate(it, roomId, 0L, 1))
    }

    // flowOn moves only the upstream flow block onto the IO dispatcher; collection stays in the
    // caller's context.
    flow { GroupApplyPendingFlow(GroupApplyRepo.instance, roomId)(this) }
        .flowOn(Dispatchers.IO)
        .catchDBException(JoinRequestsErrorRoutine(this)::run)
        .collect(JoinGroupListCollector(this))
}
