/*
 * Resets the download view for either result code, and only while the fragment is still added to
 * its activity.
 */
package com.belvivia.moss.media_preview.video

/**
 * Posted to the UI thread when a video save ends ([resultCode] 0 saved, 1 failed): either way
 * the download progress goes away and the play button comes back.
 */
class EditLimitEmitter(
    private val fragment: VideoPreviewFragment,
    private val resultCode: Int,
) : Runnable {
    override fun run() {
        if (fragment.isAdded) fragment.resetDownloadView()
    }
}
