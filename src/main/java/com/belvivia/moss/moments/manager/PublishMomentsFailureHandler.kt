/*
 * On a publish failure, marks the request event's task FAILED and, when an extra eventId is given,
 * that task as well; the exception's details are not used.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.net.http.ApiHttpException
import app.repo.flow.TaskRepo

internal class PublishMomentsFailureHandler(private val request: CreateMomentsReq, private val eventId: String?) {
    suspend operator fun invoke(exception: ApiHttpException) {
        TaskRepo.instance.updateTaskStatus(request.event.id, TaskStatus.FAILED)
        if (eventId != null) {
            TaskRepo.instance.updateTaskStatus(eventId, TaskStatus.FAILED)
        }
    }
}
