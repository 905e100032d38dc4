/*
 * Completion callback for a trimming export. Like the compression callback, it hides the loading
 * indicator and then passes the exported file to VideoTrimmingSaveCoroutine. It takes the duration
 * from the nested exportResult and the dimensions from the mediaSize given at construction.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import activitytracker.AppConfig
import com.belvivia.moss.toolkit.camera.utils.formatFileSize
import com.belvivia.moss.toolkit.videotrimmer.model.FileExportResult
import kotlinx.coroutines.launch
import media.MediaSize

class VideoTrimmingExportCallback(
    private val videoTrimmingFragment: VideoTrimmingFragment,
    val uri: Uri,
    val exportResult: FileExportResult,
    val mediaSize: MediaSize
) : (Uri) -> Unit {

    override operator fun invoke(result: Uri) {
        videoTrimmingFragment.hideLoading()
        // The file comes from the uri supplied at construction; the result argument is not read.
        val originalFile = uri.toFile()
        val originalFileSize = originalFile.length()
        val originalDurationMs = exportResult.exportResult.durationMs
        val originalFormattedSize = originalFileSize.formatFileSize()

        // 启动协程保存导出的视频
        val applicationContext = AppConfig.getApplication()
        // Launched in the fragment's lifecycleScope, so saving stops if that lifecycle is
        // destroyed.
        videoTrimmingFragment.lifecycleScope.launch {
            VideoTrimmingSaveCoroutine(
                applicationContext, originalFile, videoTrimmingFragment, originalDurationMs,
                originalFileSize, originalFormattedSize, mediaSize
            )
        }
    }
}
