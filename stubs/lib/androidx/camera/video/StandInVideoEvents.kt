// Stand-in helper for the camera device (there is no camera on this host): CameraX's recording
// events and their stats are built through package-private factories, so the stand-in recorder of
// camera/standin makes them here, in CameraX's own package.
package androidx.camera.video

import android.net.Uri

object StandInVideoEvents {
    /**
     * Audio is only ever active or disabled, with fixed zero values, while CameraX reports the
     * live audio state.
     */
    private fun stats(durationNanos: Long, bytes: Long, audio: Boolean): RecordingStats =
        RecordingStats.of(
            durationNanos, bytes,
            AudioStats.of(if (audio) AudioStats.AUDIO_STATE_ACTIVE else AudioStats.AUDIO_STATE_DISABLED, null, 0.0, 0L),
        )

    fun start(options: OutputOptions, audio: Boolean): VideoRecordEvent =
        VideoRecordEvent.start(options, stats(0, 0, audio))

    fun status(options: OutputOptions, durationNanos: Long, bytes: Long, audio: Boolean): VideoRecordEvent =
        VideoRecordEvent.status(options, stats(durationNanos, bytes, audio))

    fun finalize(options: OutputOptions, durationNanos: Long, bytes: Long, audio: Boolean, uri: Uri): VideoRecordEvent =
        VideoRecordEvent.finalize(options, stats(durationNanos, bytes, audio), OutputResults.of(uri))
}
