/*
 * Starts FileUploadService as a foreground service for a file upload and keeps a list of uploads
 * to start later. The object registers itself with AppLifecycleObserver in init. When the app
 * returns to the foreground, it starts every entry in pendingUploads and then clears the list.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.belvivia.moss.base.util.AppLifecycleObserver
import com.belvivia.moss.media_preview.uploader.FileUploadService
import com.belvivia.moss.media_preview.uploader.PendingUpload
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.util.L

object UploadServiceManager : AppLifecycleObserver.LifecycleListener {
    val pendingUploads = ArrayList<PendingUpload>()

    /**
     * Runs on first access to the object, so the listener is registered only once some code
     * touches UploadServiceManager.
     */
    init {
        AppLifecycleObserver.listeners.add(this)
    }

    fun startUploadService(context: Context, uploadId: String, uri: Uri, fileName: String?, purpose: FilePurpose?) {
        val intent = Intent(context, FileUploadService::class.java).apply {
            action = "ACTION_START_UPLOAD"
            putExtra("file_uri", uri)
            putExtra("file_name", fileName)
            putExtra("file_use_type", purpose)
            putExtra("upload_id", uploadId)
        }
        try {
            // Uses startForegroundService on API 26 and above, and startService below that. A
            // failure is only logged, and the upload is not added to pendingUploads.
            ContextCompat.startForegroundService(context, intent)
            L.i("Uploader FileUploadService successfully started foreground service for upload: " + uploadId)
        } catch (e: Exception) {
            L.e( e, "Uploader FileUploadService failed to start foreground service: " + e.message)
        }
    }

    override fun onForeground() {
        L.i("Uploader FileUploadServiceManager App in foreground, processing " + pendingUploads.size + " pending uploads")
        pendingUploads.forEach { pendingUpload ->
            startUploadService(
                pendingUpload.context,
                pendingUpload.uploadId,
                pendingUpload.uri,
                pendingUpload.fileName,
                pendingUpload.purpose
            )
        }
        // Cleared after the loop, so entries whose start failed are dropped as well.
        pendingUploads.clear()
    }

    override fun onBackground() {
        L.i("Uploader FileUploadServiceManager App in background!")
    }

}
