/*
 * Declares handleUploadResult, a private suspend function taking an UploadResult stage.
 */
package unnamed

import com.belvivia.moss.media_preview.uploader.UploadStage

private suspend fun handleUploadResult(result: UploadStage.UploadResult): Unit = throw NullPointerException()
