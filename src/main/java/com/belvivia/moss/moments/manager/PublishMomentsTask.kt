/*
 * Publishes a moment. It records a pending task, uploads any local media files the post lists,
 * then hands the request to RelationshipSyncManager to send. The event content is parsed as a
 * MomentsPost, and with no post or no media the request is sent at once. Otherwise each file is
 * uploaded in its own coroutine, and the event's pending status entry is re-bound to that upload's
 * id. Once every local path has an upload result, the media URLs are rewritten, the event is
 * rebuilt with the current user's keys, and the status entry is moved to the new event id before
 * sending. run returns only after all upload coroutines finish.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MomentsPost
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import com.belvivia.moss.moments.model.EventSyncStatus
import app.repo.flow.TaskRepo
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class PublishMomentsTask(private val req: CreateMomentsReq) {

    suspend fun run() = coroutineScope {
        TaskRepo.instance.run {
            // The task is keyed by the event id as it is now, before any rebuild; the completion
            // step later looks the task up by that same id.
            val task  = Tasks().apply {
                this.type = TaskType.MOMENTS_POST.type
                this.status = TaskStatus.PENDING.status
                this.params = req.toJson()
                this.createdAt = System.currentTimeMillis()
                uuid = req.event.id
            }
            addTask(task)
        }

        val contentStr = req.event.content
        // Content that fails to parse is logged and gives null, which sends the request down the
        // no-media branch.
        val momentPost: MomentsPost? = try {
            val postAdapter =
                MoshiUtil.moshiBuild.adapter<MomentsPost>(FormatterPost().type)
            postAdapter.fromJson(contentStr)
        } catch (e: Exception) {
            L.e(e)
            null
        }

        val medias = momentPost?.mediaList
        val eventId = req.event.id
        // The status entry starts with no upload id, so it exists before any upload begins.
        RelationshipSyncManager.pendingEventStatuses.add(EventSyncStatus(eventId, false, null))
        if (momentPost != null && !medias.isNullOrEmpty()) {
            val mediaUrlMap: MutableMap<String, FileUploadRes> = LinkedHashMap()

            // These paths are both the files to upload and the keys of mediaUrlMap, so two media
            // items with the same path share one result.
            val localUris = medias.map { it.content.url }
            // This inner scope suspends until every launched upload coroutine has finished.
            coroutineScope {
                val jobs = localUris.map { uri ->
                    launch {
                        val file = File(uri)
                        L.d("PublishMomentsManager upload uri: $uri")
                        val uploadTask = file.buildUpload(FilePurpose.MOMENTS)
                        val originalEventId = req.event.id
                        val newId = uploadTask.newId

                        // Swap the pending status of this event for one bound to the upload
                        val newSyncStatuses: MutableList<EventSyncStatus> = ArrayList()
                        // Each upload replaces the entry with a copy carrying its own upload id,
                        // so the entry ends up with the id of whichever coroutine ran this step
                        // last.
                        RelationshipSyncManager.pendingEventStatuses.removeIf {
                            if (it.eventId == originalEventId) {
                                newSyncStatuses.add(it.copy(uploadId = newId))
                                true
                            } else {
                                false
                            }
                        }
                        RelationshipSyncManager.pendingEventStatuses.addAll(newSyncStatuses)

                        uploadTask.build({
                            val url = it.response.fileUrl
                            if (url != null) {
                                // An upload that returns no fileUrl is neither cached nor
                                // recorded, so the set can never be complete and the post is not
                                // republished.
                                ContentCache.writeFileMap(url, file.absolutePath)
                                mediaUrlMap[uri] = it.response
                                L.d("PublishMomentsManager uri: $uri, url: $url ${it.response.cover}")

                                // Only the upload that completes the set republishes the post
                                if (localUris.all { localUri -> mediaUrlMap[localUri] != null }) {
                                    medias.forEachIndexed { index, media ->
                                        val res = mediaUrlMap.getOrDefault(media.content.url, null)
                                        if (res != null) {
                                            L.d(res.toJson())
                                            // Media whose path has no result keep their local
                                            // path, and a missing cover becomes an empty string.
                                            medias[index].content.url = res.fileUrl ?: ""
                                            medias[index].content.cover = res.cover ?: ""
                                        }
                                    }
                                    momentPost.mediaList = medias
                                    val momentPostJson = momentPost.toJson()
                                    val nowUser = UserProfileManager.getCurrentUser()
                                    val currentEventId = req.event.id
                                    // Without a signed-in user or a stored task, nothing is sent
                                    // and the status entry keeps the old event id.
                                    val task = TaskRepo.instance.findTaskByUUID(currentEventId)
                                    if (nowUser != null && task != null) {
                                        val newKeys = Keys(nowUser.pubkey, nowUser.secretKey)
                                        // Rebuilding the event from the new JSON gives it a new
                                        // id, which replaces req.event for every later read.
                                        req.event = Event.recreateMomentsEvent(momentPostJson, newKeys)
                                        val newEventId = req.event.id
                                        val updatedSyncStatuses: MutableList<EventSyncStatus> = ArrayList()
                                        // The status entry is rekeyed so it follows the rebuilt
                                        // event, while its upload id stays the same.
                                        RelationshipSyncManager.pendingEventStatuses.removeIf { status ->
                                            if (status.eventId == currentEventId) {
                                                updatedSyncStatuses.add(status.copy(eventId = newEventId))
                                                true
                                            } else {
                                                false
                                            }
                                        }
                                        RelationshipSyncManager.pendingEventStatuses.addAll(updatedSyncStatuses)
                                        // The pre-rebuild id is passed along with the request,
                                        // which now carries the new event.
                                        RelationshipSyncManager.uploadMoments(req, currentEventId)
                                    }
                                }
                            }
                        }, {
                            L.d(it.toString())
                            // This marks the task under req.event.id. That is the original id
                            // unless another upload has already rebuilt the event.
                            TaskRepo.instance.updateTaskStatus(req.event.id, TaskStatus.FAILED)
                        })
                    }
                }
                jobs.joinAll()
            }
        } else {
            // No media, directly upload
            RelationshipSyncManager.uploadMoments(req, null)
        }
    }
}
