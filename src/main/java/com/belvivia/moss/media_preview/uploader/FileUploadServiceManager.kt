/*
 * Starts uploads from app code. Each call gets a random upload id. While the app is in the
 * foreground, the upload service starts at once; otherwise a PendingUpload is queued with
 * UploadServiceManager. Either way, the caller receives an UploadTask whose status stream comes
 * from UploadFlowHelper for that same id.
 */
package com.belvivia.moss.media_preview.uploader

import android.app.Application
import android.content.Context
import android.net.Uri

import com.belvivia.moss.base.util.AppLifecycleObserver
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.util.L

import java.util.UUID
import unnamed.UploadFlowHelper
import unnamed.UploadServiceManager

class FileUploadServiceManager(private val context: Context) {

    companion object {
        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second check inside synchronized stops two threads from each creating one.
         */
        @Volatile
        private var INSTANCE: FileUploadServiceManager? = null

        fun getInstance(application: Application): FileUploadServiceManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: FileUploadServiceManager(application.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    private val isAppInForeground: Boolean
        get() = AppLifecycleObserver.isForeground


    fun startUpload2(
        fileUri: Uri,
        fileName: String?,
        fileUseType: FilePurpose?
    ): UploadTask {

        val uploadId = UUID.randomUUID().toString()

        L.i("Uploader FileUploadServiceManager startUpload() isAppInForeground: ${isAppInForeground}")

        if (isAppInForeground) {
            UploadServiceManager.startUploadService(context, uploadId, fileUri, fileName, fileUseType)
        } else {
            UploadServiceManager.pendingUploads.add(
                PendingUpload(
                    context,
                    uploadId,
                    fileUri,
                    fileName,
                    fileUseType
                )
            )
        }
        // Size, target path and stone ids are left empty; the name falls back to "UnKnown" and the
        // purpose to CHAT.
        return UploadTask(
            uploadId = uploadId,
            fileUri = fileUri,
            fileName = fileName ?: "UnKnown",
            fileSize = 0L,
            fileUseType = fileUseType ?: FilePurpose.CHAT,
            targetDirectoryPath = "",
            stoneIds = listOf(),
            uploadStatusObservable = UploadFlowHelper.createStatusStream(uploadId)
        )
    }
}
