/*
 * Declares handleUploadFailure, a private suspend function taking an UploadFailure stage.
 */
package unnamed

import com.belvivia.moss.media_preview.uploader.UploadStage

private suspend fun handleUploadFailure(result: UploadStage.UploadFailure): Unit = throw NullPointerException()
