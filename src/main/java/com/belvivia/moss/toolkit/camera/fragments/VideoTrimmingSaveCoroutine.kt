/*
 * Saves a trimmed or compressed video file to the media store. On success, it reports the file to
 * the fragment's listener as a VideoResult carrying the file, the new URI, the byte size, the
 * formatted size, the dimensions and the duration supplied by the caller.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.app.Application
import com.belvivia.moss.toolkit.camera.CaptureResult
import com.belvivia.moss.toolkit.camera.utils.MediaSaver
import media.MediaSize
import java.io.File

internal suspend fun VideoTrimmingSaveCoroutine(
    applicationContext: Application,
    originalFile: File,
    videoTrimmingFragment: VideoTrimmingFragment,
    originalDurationMs: Long,
    originalFileSize: Long,
    originalFormattedSize: String,
    mediaSize: MediaSize
) {
    val savedUri = MediaSaver.saveMedia(
        applicationContext, originalFile, MediaSaver.MediaType.VIDEO
    )

    // A null URI means saving failed and no result is delivered; a null listener likewise drops
    // the result.
    if (savedUri != null) {
        videoTrimmingFragment.listener?.onVideoTrimmed(
            CaptureResult.VideoResult(
                srcFile = originalFile,  // 待保存的视频文件
                uri = savedUri,       // 使用保存后的URI
                sizeInBytes = originalFileSize,     // 该文件的大小
                formattedSize = originalFormattedSize,
                mediaSize = mediaSize,   // 视频尺寸
                durationMillis = originalDurationMs // 直接使用提供的视频时长
            )
        )
    }
}
