/*
 * Copies a video file into shared storage through MediaSaver. When that yields a Uri and the
 * viewer still has a listener, it reports a VideoResult carrying the source file, the new Uri,
 * byte size, formatted size, resolution and duration.
 */
package com.belvivia.moss.toolkit.camera.fragments

import com.belvivia.moss.toolkit.camera.CaptureResult
import com.belvivia.moss.toolkit.camera.utils.MediaSaver
import media.MediaSize
import java.io.File

class SaveVideoCoroutine(
    val fragment: VideoViewerFragment,
    val file: File,
    val durationMs: Long,
    val fileSize: Long,
    val formattedSize: String,
    val resolution: MediaSize
) {

    suspend fun run() {
        val context = fragment.requireContext()

        val destUri = MediaSaver.save(
            context,
            file,
            MediaSaver.MediaType.VIDEO
        )
        // A null Uri ends silently, with no callback and no error shown.
        if (destUri != null) {
            val listener = fragment.listener
            if (listener != null) {
                val result = CaptureResult.VideoResult(
                    file,
                    destUri,
                    fileSize,
                    formattedSize,
                    resolution,
                    durationMs
                )
                listener.onVideoRecorded(result)
            }
        }
    }
}
