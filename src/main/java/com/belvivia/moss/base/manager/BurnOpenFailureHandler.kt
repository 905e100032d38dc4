package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.req.BurnOpenReq
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.toJson
import app.repo.flow.RepoHolder
import app.repo.flow.RepoTask
import app.repo.flow.TaskRepo

/**
 * Stores a [BurnOpenReq] as a pending [TaskType.BURN_OPEN] task.
 * Called with the [ApiHttpException] of the burn-open request.
 *
 * @param request the burn-open request to store
 */
internal class BurnOpenFailureHandler(private val request: BurnOpenReq) {

    suspend fun handle(error: ApiHttpException) {
        // Only the request is stored; the error itself is not recorded.
        RepoHolder.dispatcher.dispatch(
            RepoTask(
                4,
                Tasks().apply {
                    type = TaskType.BURN_OPEN.type
                    status = TaskStatus.PENDING.status
                    params = request.toJson()
                    // Wall-clock milliseconds, for example 1000 ms after the epoch is stored as
                    // 1000, not 1.
                    createdAt = System.currentTimeMillis()
                },
                TaskRepo.instance
            )
        )
    }
}
