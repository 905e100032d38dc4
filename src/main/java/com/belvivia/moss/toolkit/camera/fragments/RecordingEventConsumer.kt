/*
 * Handles each CameraX video-record event for CaptureFragment. Non-status events are cached as the
 * recording state, and every event is logged with a state label, the recorded size and the whole
 * seconds. Start moves the fragment to RECORDING, and an unusable finalize moves it to IDLE. A
 * usable finalize that was not canceled opens the video viewer with the output Uri, duration, byte
 * count, rotation, landscape flag and resolution. Events that arrive while the fragment is not
 * added are ignored.
 */
package com.belvivia.moss.toolkit.camera.fragments

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.navigation.fragment.findNavController
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.camera.extensions.CaptureStateLabel
import com.belvivia.moss.toolkit.camera.extensions.CopyUtils
import com.belvivia.moss.toolkit.camera.utils.DisplayRotation
import com.belvivia.moss.toolkit.camera.utils.formatToMegabytes
import media.MediaSize
import java.util.concurrent.TimeUnit

class RecordingEventConsumer(
    val fragment: CaptureFragment
) : Consumer<VideoRecordEvent> {

    override fun accept(event: VideoRecordEvent) {
        val fragment: CaptureFragment = fragment
        // Dropping events after detach matters because requireContext and navigation below need an
        // attached fragment.
        if (fragment.isAdded) {
            // Cache the recording state.
            if (event !is VideoRecordEvent.Status) {
                // Status events repeat throughout a recording. Excluding them keeps the last
                // Start, Pause, Resume or Finalize event, which then labels later Status events.
                fragment.recordingState = event
            }

            // Label of the current recording state.
            val stateLabel: String?
            if (event is VideoRecordEvent.Status) {
                // The label is null, and logs as "null", if a Status event arrives before any
                // other event.
                stateLabel = fragment.recordingState?.let {
                    CaptureStateLabel.getLabel(it)
                }
            } else {
                stateLabel = CaptureStateLabel.getLabel(event)
            }

            if (event !is VideoRecordEvent.Status && event is VideoRecordEvent.Start) {
                // Only Start changes the capture state here; Pause, Resume and Status leave it
                // unchanged.
                fragment.updateCaptureState(CaptureFragment.CaptureState.RECORDING)
            }


            val recordingStats = event.recordingStats
            val size = recordingStats.numBytesRecorded.formatToMegabytes()
            // Seconds are truncated, so 2.9 s is logged as 2.
            val time = TimeUnit.NANOSECONDS.toSeconds(
                recordingStats.recordedDurationNanos
            )
            val debugText = "$stateLabel: recorded ${size}MB, in $time second"

            val eventData = if (event is VideoRecordEvent.Finalize) {
                val uri = event.outputResults.outputUri
                "$debugText\nFile saved to: $uri"
            } else {
                debugText
            }

            L.d("CaptureFragment recording event: $eventData")

            // The size, storage and duration limits and an inactive source still leave the file
            // valid up to that point; any other error leaves no usable file, so no viewer opens.
            val failed = event is VideoRecordEvent.Finalize && event.hasError() && event.error !in listOf(
                VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED,
                VideoRecordEvent.Finalize.ERROR_INSUFFICIENT_STORAGE,
                VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE,
                VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED
            )
            if (failed) {
                L.i("CaptureFragment recording failed with error: ${event.error}")
                // The fragment returns to IDLE so another capture can begin.
                fragment.updateCaptureState(CaptureFragment.CaptureState.IDLE)
            }

            // Handle the final event when recording completes.
            if (event is VideoRecordEvent.Finalize && !failed && !fragment.recordingCanceled) {
                val rotation =
                    DisplayRotation.getRotation(fragment.requireContext())
                // The resolution comes from the attached surface, or 1920x1080 when videoCapture
                // or its resolution is null. CopyUtils then adjusts it for isLandscape.
                val mediaSize =
                    fragment.videoCapture?.attachedSurfaceResolution?.let { size ->
                        CopyUtils.adjustSize(
                            MediaSize(size.width, size.height),
                            fragment.isLandscape
                        )
                    } ?: run {
                        CopyUtils.adjustSize(
                            MediaSize(1920, 1080),
                            fragment.isLandscape
                        )
                    }
                L.i("CaptureFragment Recording finished size: $mediaSize")

                // Uses event values rather than fragment state: for example, 3_500_000_000 ns
                // becomes 3500 ms. The viewer shows its trim button only for 2000 ms or more.
                fragment.findNavController().navigate(
                    CaptureDirections.VideoViewerAction(
                        event.outputResults.outputUri,
                        TimeUnit.NANOSECONDS.toMillis(event.recordingStats.recordedDurationNanos),
                        event.recordingStats.numBytesRecorded,
                        event.recordingStats.numBytesRecorded.formatToMegabytes(),
                        rotation,
                        fragment.isLandscape,
                        mediaSize.width,
                        mediaSize.height
                    )
                )
            }
        }
    }
}
