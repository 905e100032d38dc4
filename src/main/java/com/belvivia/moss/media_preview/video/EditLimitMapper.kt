/*
 * Progress callback taking percent, bytes read and total. It can be called from any thread, so
 * each update is posted with runOnUiThread. An update that runs after the fragment has detached is
 * dropped.
 */
package com.belvivia.moss.media_preview.video

import android.text.format.Formatter
import androidx.fragment.app.FragmentActivity

/**
 * Shows the progress of a video download (percent, bytes read, total) on the preview's download
 * view, on the UI thread.
 */
class EditLimitMapper(
    private val activity: FragmentActivity,
    private val fragment: VideoPreviewFragment,
) : (Int, Long, Long) -> Unit {
    override fun invoke(percent: Int, bytesRead: Long, total: Long) {
        activity.runOnUiThread {
            // Checked on the UI thread, since the fragment may detach between posting and running.
            if (!fragment.isAdded) return@runOnUiThread
            val download = fragment.binding.downloadView.binding
            download.progressBar.progress = percent
            download.percentText.text = "$percent%"
            // Both sizes use Formatter's short units and are joined by a slash.
            download.sizeText.text = Formatter.formatShortFileSize(activity, bytesRead) + "/" +
                Formatter.formatShortFileSize(activity, total)
        }
    }
}
