/*
 * Runs a post's media uploads through the upload service. cancelUpload sends the service a cancel
 * intent carrying the upload id. MomentsUpload.build opens a status stream for its own id, starts
 * the service, waits for the first final status and passes it to onSuccess or onError. After the
 * callback returns, the stream is removed.
 */
package com.belvivia.moss.moments.manager

import activitytracker.AppConfig
import android.content.Intent
import android.net.Uri
import com.belvivia.moss.media_preview.uploader.FileUploadService
import com.belvivia.moss.media_preview.uploader.FileUploadServiceManager
import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.media_preview.uploader.UploadStatus
import com.belvivia.moss.sdk.model.req.FilePurpose
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.first
import unnamed.UploadFlowHelper
import unnamed.UploadServiceManager

/*
 * The uploads of a post's media, through the app's upload service.
 */

/** Stops the upload [uploadId] in the upload service. */
internal fun FileUploadServiceManager.cancelUpload(uploadId: String) {
    // Uses the application context, so a cancel works with no activity open.
    val context = AppConfig.getAppContext()
    context.startService(
        Intent(context, FileUploadService::class.java).setAction("ACTION_CANCEL_UPLOAD").putExtra("upload_id", uploadId)
    )
}

/** An upload of one file of a post; [newId] is the id it runs under in the upload service. */
class MomentsUpload(private val file: File, private val purpose: FilePurpose) {
    /**
     * Generated once per instance; every status is matched by this id.
     */
    val newId: String = UUID.randomUUID().toString()

    /**
     * Starts the upload and waits for its end: [onSuccess] gets the uploaded file's result,
     * [onError] the failure.
     */
    suspend fun build(onSuccess: suspend (UploadStage.UploadResult) -> Unit, onError: suspend (Throwable?) -> Unit) {
        // The stream is created before the service starts, so no early status is missed.
        val statuses = UploadFlowHelper.createStatusStream(newId)
        UploadServiceManager.startUploadService(AppConfig.getAppContext(), newId, Uri.fromFile(file), file.name, purpose)
        // The service reports the end as a stage: the server's answer, a failure or a cancel.
        val end = statuses.first {
            // Idle, Started, Progress, Running and Pending stages are skipped; first stops
            // collecting at the first match.
            it is UploadStatus.Done || it is UploadStatus.Failed ||
                it is UploadStatus.Stage && it.stage !is UploadStage.Pending
        }
        // A Cancelled stage reaches onError with null, since it carries no exception.
        when (end) {
            is UploadStatus.Done -> onSuccess(end.task)
            is UploadStatus.Failed -> onError(end.error)
            is UploadStatus.Stage -> when (val stage = end.stage) {
                is UploadStage.UploadResult -> onSuccess(stage)
                is UploadStage.Failed -> onError(stage.exception)
                else -> onError(null)
            }
            else -> {}
        }
        UploadFlowHelper.removeUploadStream(newId)
    }
}

/** An upload of this file for [purpose]; started by MomentsUpload.build. */
fun File.buildUpload(purpose: FilePurpose): MomentsUpload = MomentsUpload(this, purpose)
