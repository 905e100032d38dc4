/*
 * Runs file uploads as a foreground service driven by intent actions that start one upload, cancel
 * one, or cancel all. Each start builds an UploadRequest and collects FileUploader's status flow
 * in a coroutine kept in activeUploads under its upload id. Every status is relayed both to
 * UploadFlowHelper and to that upload's notification. When an upload finishes, fails or is
 * cancelled, cleanupUpload drops its job, notification and stream, and the service stops once no
 * job remains.
 */
package com.belvivia.moss.media_preview.uploader

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.IBinder

import androidx.core.app.ServiceCompat

import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.util.L

import coroutine.CoroutineDispatchers

import java.util.concurrent.ConcurrentHashMap

import unnamed.UploadFlowHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class FileUploadService : Service() {

    companion object {
        internal const val DEFAULT_ID = 0
    }

    /**
     * Set in onCreate, which the system calls before any onStartCommand.
     */
    private lateinit var fileUploader: FileUploader
    private lateinit var notificationHelper: NotificationHelper

    /**
     * SupervisorJob keeps one failed upload from cancelling the others; the whole scope is
     * cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Maps each upload id to its collecting job; when the map is empty, the service is stopped.
     */
    private val activeUploads = ConcurrentHashMap<String, Job>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        L.i("Uploader FileUploadService onCreate()")
        fileUploader = FileUploader(this)
        notificationHelper = NotificationHelper(
            context = this,
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        L.i("Uploader FileUploadService onDestroy()")
        scope.cancel()
        UploadFlowHelper.clearAllUploadStreams()
    }

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        L.i("Uploader onStartCommand() intent: ${intent}, flags: ${flags}, startId: ${startId}")

        // A null intent or one without an action is ignored, and START_NOT_STICKY keeps the system
        // from restarting the service to redeliver it.
        val action = intent?.action ?: return START_NOT_STICKY
        intent ?: return START_NOT_STICKY

        when (action) {
            "ACTION_START_UPLOAD" -> {
                val fileUri = intent.getParcelableExtra<Uri?>("file_uri")
                val fileName = intent.getStringExtra("file_name")
                val fileUseType = intent.getSerializableExtra("file_use_type") as? FilePurpose
                val uploadId = intent.getStringExtra("upload_id")

                if (fileUri != null && uploadId != null) {
                    L.i("Uploader FileUploadService onStartCommand() startFileUpload uploadId: ${uploadId}, fileUri: ${fileUri}, fileName: $fileName, fileUseType: ${fileUseType}")
                    // Starting an id that is already running cancels the old job first, and the
                    // new job then replaces it in the map.
                    activeUploads[uploadId]?.cancel()
                    // Each upload takes a fresh notification id from the helper's counter and
                    // records it under its upload id.
                    val notificationId = notificationHelper.nextNotificationId++
                    notificationHelper.notificationIds[uploadId] = notificationId
                    startUpload(uploadId, fileUri, fileName, fileUseType, notificationId, startId)
                }
            }

            "ACTION_CANCEL_UPLOAD" -> {
                L.i("Uploader FileUploadService onStartCommand() ACTION_CANCEL_UPLOAD cancelUpload")
                val uploadId = intent.getStringExtra("upload_id")
                uploadId?.let { cancelUpload(it, startId) }
            }

            "ACTION_CANCEL_ALL" -> {
                cancelAllUploads(startId)
            }
        }

        return START_NOT_STICKY
    }

    private fun startUpload(
        uploadId: String,
        fileUri: Uri,
        fileName: String?,
        fileUseType: FilePurpose?,
        notificationId: Int,
        startId: Int
    ) {
        // A missing purpose defaults to FilePurpose.CHAT.
        val request = UploadRequest(
            fileUri = fileUri,
            fileName = fileName,
            fileUploadPurpose = fileUseType ?: FilePurpose.CHAT,
            uploadId = uploadId
        )


        // Started is published and shown before the flow is launched, so observers see it first.
        val initialStatus = UploadStatus.Started(uploadId)
        UploadFlowHelper.emit(initialStatus)
        notificationHelper.updateNotification(uploadId, fileName ?: "unknown", initialStatus)
        val notification = notificationHelper.createNotification(
            uploadId,
            fileName ?: "unknown",
            initialStatus
        )
        // A null notification skips the foreground promotion, but the upload is still launched
        // below.
        if (notification != null) {
            // The data-sync type is used only from API 30; on API 29 the typed call receives 0.
            val foregroundServiceType = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            } else {
                0
            }
            // A failing startForeground is logged rather than thrown, so the upload proceeds
            // regardless.
            runCatching {
                // The typed form exists only from API 29; older releases take the untyped one.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    startForeground(notificationId, notification, foregroundServiceType)
                } else {
                    startForeground(notificationId, notification)
                }
            }.exceptionOrNull()?.let {
                L.e(it, "Uploader Service Failed to start foreground service")
            }
        }

        // flowOn moves only the upstream work to CoroutineDispatchers.dispatcher; onEach and
        // onCompletion run on the scope's main dispatcher. The stored Job is what cancelUpload
        // cancels.
        activeUploads[uploadId] = fileUploader.uploadFile(request)
            .flowOn(CoroutineDispatchers.dispatcher)
            .onEach { status ->
                L.i("Uploader FileUploadService startFileUpload() onEach(), status: ${status}")
                UploadFlowHelper.emit(status)
                notificationHelper.updateNotification(uploadId, fileName ?: "unknown", status)
            }
            .onCompletion { exception ->
                L.i("Uploader FileUploadService startFileUpload() onCompletion(), exception: ${exception}, uploadId: ${uploadId}")
                // A null cause means normal completion; any other cause, cancellation included, is
                // reported as an UploadFailure stage.
                if (exception != null) {
                    UploadFlowHelper.emit(
                        UploadStatus.Stage(
                            UploadStage.UploadFailure(
                                exception = exception,
                                uploadId = uploadId
                            )
                        )
                    )
                }
                // Waits 500 ms after the last emission before cleanupUpload removes the upload's
                // stream.
                delay(500)
                cleanupUpload(startId, uploadId)
            }
            .launchIn(scope)
    }

    /**
     * Cleans up at once instead of relying on the cancelled job's onCompletion.
     */
    private fun cancelUpload(uploadId: String, startId: Int) {
        L.i("Uploader FileUploadService cancelUpload() uploadId: ${uploadId}")

        activeUploads[uploadId]?.cancel()
        UploadFlowHelper.emit(UploadStatus.Stage(UploadStage.Cancelled(uploadId)))

        cleanupUpload(startId, uploadId)
    }

    private fun cancelAllUploads(startId: Int) {
        // Emits Cancelled for each id before the map is cleared, since clearing first would leave
        // no ids to report.
        activeUploads.keys.forEach { uploadId ->
            UploadFlowHelper.emit(UploadStatus.Stage(UploadStage.Cancelled(uploadId)))
        }

        activeUploads.values.forEach { it.cancel() }
        activeUploads.clear()

        notificationHelper.cancelAllNotifications()
        UploadFlowHelper.clearAllUploadStreams()

        L.i("Uploader FileUploadService cancelAllUploads() stopForeground activeUploads isEmpty!")
        // Stops the service unconditionally, unlike cleanupUpload, which waits for the map to
        // empty.
        ForegroundServiceHelper.stopForegroundService(this, startId)
    }

    /**
     * With two active uploads, the first cleanup leaves one entry and the service keeps running;
     * the second empties the map and stops it.
     */
    private fun cleanupUpload(startId: Int, uploadId: String) {
        activeUploads.remove(uploadId)
        notificationHelper.cancelNotification(uploadId)
        UploadFlowHelper.removeUploadStream(uploadId)

        L.i("Uploader FileUploadService cleanupUpload() startId: ${startId}, uploadId: ${uploadId}, activeUploads.size: ${activeUploads.size}")
        if (activeUploads.isEmpty()) {
            L.i("Uploader FileUploadService cancelUpload() stopForeground activeUploads isEmpty!")
            ForegroundServiceHelper.stopForegroundService(this, startId)
        }
    }

    /**
     * Called by the system when a foreground service exceeds its allowed run time; the service
     * stops itself with the given startId.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        ForegroundServiceHelper.stopForegroundService(this, startId)
    }
}
