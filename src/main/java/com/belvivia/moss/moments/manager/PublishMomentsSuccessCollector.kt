/*
 * Handles a successful publish. It submits the previous event's task if there is one, then marks
 * pending statuses for this event as synced. Last, it submits this event's task with a callback
 * that posts the response on the event bus.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.moments.model.EventSyncStatus
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import kotlinx.coroutines.flow.FlowCollector
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import app.repo.flow.TaskRepo

internal class PublishMomentsSuccessCollector<T>(private val previousEventId: String?, private val request: CreateMomentsReq) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each emitted value must be MomentsPostData, or this cast throws.
        val rsp = value as MomentsPostData
        previousEventId?.let {
            TaskRepo.instance.submitTaskAsync(it)
        }
        val updateResults = arrayListOf<EventSyncStatus>()
        // Mode 1 with a null newId sets syncSuccess and clears nextEventId on every match;
        // removeIf takes the matches out and addAll puts them back.
        RelationshipSyncManager.pendingEventStatuses.removeIf(EventSyncStatusUpdater(request.event.id, null, updateResults, 1))
        RelationshipSyncManager.pendingEventStatuses.addAll(updateResults)
        TaskRepo.instance.submitTaskAsync(taskId = request.event.id, callback = { CoroutineEventBus.post(rsp) })
    }
}
