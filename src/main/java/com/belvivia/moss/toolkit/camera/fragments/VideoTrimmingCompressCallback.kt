/*
 * Receives the outcome of a video compression for VideoTrimmingFragment. Both overloads hide the
 * loading indicator first. On success, the compressed file, its size, duration and dimensions go
 * to VideoTrimmingSaveCoroutine. On failure, only a retry toast is shown.
 */
package com.belvivia.moss.toolkit.camera.fragments

import androidx.lifecycle.lifecycleScope
import activitytracker.AppConfig
import com.belvivia.moss.toolkit.camera.utils.formatFileSize
import com.hjq.toast.Toaster
import com.hostapp.android.R
import kotlinx.coroutines.launch
import media.CompressionResult

class VideoTrimmingCompressCallback(private val videoTrimmingFragment: VideoTrimmingFragment) {

    operator fun invoke(compressed: CompressionResult) {
        videoTrimmingFragment.hideLoading()
        val originalFile = compressed.file
        val originalFileSize = originalFile.length()
        val originalDurationMs = compressed.durationMs
        val originalFormattedSize = originalFileSize.formatFileSize()
        val mediaSize = compressed.mediaSize

        // 启动协程保存压缩后的视频
        val applicationContext = AppConfig.getApplication()
        videoTrimmingFragment.lifecycleScope.launch {
            VideoTrimmingSaveCoroutine(
                applicationContext, originalFile, videoTrimmingFragment, originalDurationMs,
                originalFileSize, originalFormattedSize, mediaSize
            )
        }
    }

    operator fun invoke(error: Exception) {
        videoTrimmingFragment.hideLoading()
        Toaster.show(R.string.universal_operation_error_retry)
    }
}
