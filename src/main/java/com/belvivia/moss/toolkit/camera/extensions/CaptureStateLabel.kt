/*
 * Maps each recording event type to a fixed word for logging; any other event subclass is labelled
 * "Unknown".
 */
package com.belvivia.moss.toolkit.camera.extensions

import androidx.camera.video.VideoRecordEvent

/** A short name of a recording event, for the log. */
object CaptureStateLabel {
    fun getLabel(event: VideoRecordEvent): String = when (event) {
        is VideoRecordEvent.Status -> "Status"
        is VideoRecordEvent.Start -> "Started"
        is VideoRecordEvent.Finalize -> "Finalized"
        is VideoRecordEvent.Pause -> "Paused"
        is VideoRecordEvent.Resume -> "Resumed"
        else -> "Unknown"
    }
}
