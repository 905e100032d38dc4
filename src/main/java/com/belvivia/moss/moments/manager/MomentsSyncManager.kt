/*
 * Publishes moments in background coroutines and cancels an event's in-flight work.
 * launchMomentsSync hands the request to uploadMoments, which collects the repository's create
 * flow into a success collector and sends API exceptions to a failure handler, both bound to the
 * same request and event id. cancelEventUploads reads pendingEventStatuses to cancel uploads, then
 * removes the local task, the server moment, or both.
 */
package com.belvivia.moss.moments.manager

import repository.MomentsRepository
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.media_preview.uploader.FileUploadServiceManager
import com.belvivia.moss.moments.model.EventSyncStatus
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repo.flow.TaskRepo

object MomentsSyncManager {

    @JvmField
    val pendingEventStatuses = ConcurrentLinkedDeque<EventSyncStatus>()

    @JvmStatic
    fun launchMomentsSync(req: CreateMomentsReq) {
        // The new scope is not kept, so this call returns at once and the coroutine cannot be
        // cancelled from here.
        CoroutineScope(Dispatchers.IO).launch {
            uploadMoments(req, req.event.id)
        }
    }

    suspend fun uploadMoments(req: CreateMomentsReq, eventId: String?) {
        MomentsRepository.createMoments(req)
            .catchApiHttpException(PublishMomentsFailureHandler(req, eventId)::invoke)
            .collect(PublishMomentsSuccessCollector(eventId, req))
    }

    suspend fun cancelEventUploads(eventId: String, action: () -> Unit, checkAction: (ApiHttpException) -> Unit) {
        val uploadIds = ArrayList<String>()
        var nextEventId: String? = null
        var taskId: String? = null
        // Collect the uploads of the event and of the event that it follows
        for (status in pendingEventStatuses) {
            if (status.eventId == eventId) {
                if (status.syncSuccess) {
                    // A synced event is also deleted on the server under its recorded follow-on
                    // id: status e1 with nextEventId e2 gives nextEventId e2. If unsynced, it
                    // stays null unless another status points to this event.
                    nextEventId = status.nextEventId ?: eventId
                }
                uploadIds.addAll(status.uploadIds)
                taskId = eventId
                continue
            }
            // Cancelling e2 while status e1 has nextEventId e2 gives taskId e1 and nextEventId e2,
            // so task e1 is removed locally and moment e2 on the server.
            if (status.nextEventId == eventId) {
                taskId = status.eventId
                uploadIds.addAll(status.uploadIds)
                nextEventId = eventId
            }
        }
        if (uploadIds.isNotEmpty()) {
            for (uploadId in uploadIds) {
                FileUploadServiceManager.getInstance(AppConfig.getAppContext()).cancelUpload(uploadId)
            }
        }
        // With no matching pending status, a stored task whose uuid equals the event id is used.
        if (taskId == null) {
            taskId = TaskRepo.findTaskByUuid(eventId)?.uuid
        }
        if (taskId == null) {
            // No local task: the event is only deleted on the server
            MomentsRepository.deleteMoments(eventId)
                .catchApiHttpException {
                    checkAction(it)
                }
                .collect {
                    action()
                }
            return
        }
        // The flag is true only when no server deletion follows.
        TaskRepo.deleteTask(taskId, nextEventId == null)
        if (nextEventId == null) {
            return
        }
        // action runs for each value the delete flow emits; API failures go to checkAction
        // instead.
        MomentsRepository.deleteMoments(nextEventId)
            .catchApiHttpException {
                checkAction(it)
            }
            .collect {
                action()
            }
    }
}
