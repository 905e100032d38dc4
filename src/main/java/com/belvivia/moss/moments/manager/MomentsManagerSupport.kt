package com.belvivia.moss.moments.manager

import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.nostr.model.MomentsPost
import com.google.gson.reflect.TypeToken
import activitytracker.AppConfig
import android.content.Intent
import android.net.Uri
import app.repo.flow.BaseRepo
import app.repo.flow.TaskRepo
import com.belvivia.moss.media_preview.uploader.FileUploadService
import com.belvivia.moss.media_preview.uploader.FileUploadServiceManager
import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.media_preview.uploader.UploadStatus
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.repo.DatabaseManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.first
import unnamed.UploadFlowHelper
import unnamed.UploadServiceManager

/** MomentsSyncManager under the name the post and relation code calls it by. */
typealias RelationshipSyncManager = MomentsSyncManager

/** The JSON type of a post event's content. */
class FormatterPost : TypeToken<MomentsPost>()

/** The JSON type of a stored post task's parameters. */
class CreateMomentsTypeToken : TypeToken<CreateMomentsReq>()

/** Adds an upload id to a sync status; an upload without an id has nothing to cancel. */
internal fun ArrayList<String>.add(uploadId: String?): Boolean = uploadId != null && add(uploadId)


/** Stores a new task row (TaskRepo.insertTask); its listeners hear of it. */
internal fun TaskRepo.addTask(task: Tasks) = insertTask(task)

/** The task stored under [uuid], if any. */
internal fun TaskRepo.findTaskByUUID(uuid: String): Tasks? =
    BaseRepo.runSafely {
        DatabaseManager.getDatabase().getFirstObject(DBTasks.allFields(), "tasks", DBTasks.uuid.eq(uuid)) as Tasks?
    }

internal fun TaskRepo.Companion.findTaskByUuid(uuid: String): Tasks? = instance.findTaskByUUID(uuid)

/**
 * Ends the task [uuid]: its row is deleted (listeners told when [notify]) and [callback] runs
 * after (see TaskRepo.submitTaskAsync).
 */
internal fun TaskRepo.submitTaskAsync(taskId: String, pending: Boolean = true, callback: (() -> Unit)? = null) =
    TaskRepo.submitTaskAsync(this, taskId, pending, callback)

internal fun TaskRepo.Companion.deleteTask(taskId: String, notify: Boolean) = instance.submitTaskAsync(taskId, notify)

/** Stops the upload [uploadId] in the upload service. */
internal fun FileUploadServiceManager.cancelUpload(uploadId: String) {
    val context = AppConfig.getAppContext()
    context.startService(
        Intent(context, FileUploadService::class.java).setAction("ACTION_CANCEL_UPLOAD").putExtra("upload_id", uploadId)
    )
}

/** An upload of one file of a post; [newId] is the id it runs under in the upload service. */
class MomentsUpload(private val file: File, private val purpose: FilePurpose) {
    val newId: String = UUID.randomUUID().toString()

    /**
     * Starts the upload and waits for its end: [onSuccess] gets the uploaded file's result,
     * [onError] the failure.
     */
    suspend fun build(onSuccess: suspend (UploadStage.UploadResult) -> Unit, onError: suspend (Throwable?) -> Unit) {
        val statuses = UploadFlowHelper.createStatusStream(newId)
        UploadServiceManager.startUploadService(AppConfig.getAppContext(), newId, Uri.fromFile(file), file.name, purpose)
        when (val end = statuses.first { it is UploadStatus.Done || it is UploadStatus.Failed }) {
            is UploadStatus.Done -> onSuccess(end.task)
            is UploadStatus.Failed -> onError(end.error)
            else -> {}
        }
        UploadFlowHelper.removeUploadStream(newId)
    }
}

/** An upload of this file for [purpose]; started by MomentsUpload.build. */
fun File.buildUpload(purpose: FilePurpose): MomentsUpload = MomentsUpload(this, purpose)
