/*
 * Returns a value chosen by kind, which is fixed at construction. Kind 0 gives the main-thread
 * executor of the fragment's context. Kind 1 reads the CaptureConfig extra from the host
 * activity's intent. Kind 2 builds a CaptureStatusListener. Kind 3 takes a still photo into a
 * timestamped JPEG under the cache "Pictures" directory. Any other kind starts a video recording
 * into the cache "Videos" directory. The photo and video branches first record isLandscape on the
 * fragment, which OpenImageViewerAction and RecordingEventConsumer later pass to the viewers. Both
 * of those branches return Unit.
 */
package com.belvivia.moss.toolkit.camera.fragments

import androidx.camera.core.ImageCapture
import androidx.camera.video.FileOutputOptions
import androidx.core.content.ContextCompat
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareHandler
import com.belvivia.moss.sdk.util.L
import model.CaptureConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CaptureLambda(
    val fragment: CaptureFragment,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Any kind outside 0–3, including a negative one, falls through to the recording branch.
        when (this.kind) {
            0 -> {
                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context.
                return ContextCompat.getMainExecutor(this.fragment.requireContext())
            }
            1 -> {
                // This is null when the fragment has no activity, the activity has no intent or
                // the extra is missing.
                return fragment.activity?.intent?.getParcelableExtra<CaptureConfig>("capture_config")
            }
            2 -> {
                // Each call builds a new listener; no instance is cached.
                return CaptureFragment.CaptureStatusListener(
                    this.fragment,
                    this.fragment.requireContext()
                )
            }
            3 -> {
                val fragment: CaptureFragment = this.fragment
                // Handed to ImageCaptureCallback together with the fragment, so the callback can
                // open the image viewer for the saved file.
                val openImageViewerAction = OpenImageViewerAction(fragment)
                val justReturn = MomentsSquareHandler(14)

                val orientation = fragment.orientation
                // Orientation values 1 and 3 count as landscape. The flag is stored now so the
                // viewer later gets the orientation from the moment of capture.
                fragment.isLandscape = orientation == 1 || orientation == 3
                val requireContext = fragment.requireContext()

                // Timestamp for the file name
                val simpleDateFormat = SimpleDateFormat(
                    "yyyy-MM-dd-HH-mm-ss-SSS",
                    Locale.US
                )
                // Locale.US keeps the digits in the file name ASCII whatever the device locale.
                val timestamp = simpleDateFormat.format(System.currentTimeMillis())

                // Create an internal photos directory
                var photosDir: File? = File(requireContext.cacheDir, "Pictures")

                // mkdirs only runs when the directory is absent, and it also creates any missing
                // parents.
                if (!photosDir!!.exists()) {
                    photosDir.mkdirs()
                }

                // Create the final file in the internal directory
                val finalFile = File(photosDir, "$timestamp.jpg")

                // Create output options object which contains the file
                val outputOptions = ImageCapture.OutputFileOptions.Builder(finalFile).build()

                // If this is null, takePicture is skipped and the branch still returns Unit.
                val imageCapture = fragment.imageCapture

                // Results of the capture are delivered on the main-thread executor.
                imageCapture?.takePicture(
                    outputOptions, ContextCompat.getMainExecutor(
                        requireContext
                    ),
                    ImageCaptureCallback(justReturn, fragment, openImageViewerAction)
                )
                return Unit
            }
            else -> {
                val fragment: CaptureFragment = this.fragment

                val orientation = fragment.orientation
                // This uses the same landscape rule as the photo branch, so RecordingEventConsumer
                // reads the orientation from when recording started.
                fragment.isLandscape = orientation == 1 || orientation == 3

                // File name of the recording
                val name = "camerax-recording-" +
                        SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss-SSS",
                            Locale.US
                        ).format(System.currentTimeMillis()) + ".mp4"

                // Create an internal directory for videos
                val cacheDir = File(fragment.requireContext().cacheDir, "Videos")
                // Create the directory if it doesn't exist
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }

                // The file lives in the app cache, not in shared storage. SaveVideoCoroutine
                // copies it out later.
                val videoFile = File(cacheDir, name)

                val mediaStoreOutput = FileOutputOptions.Builder(videoFile).build()
                // configure Recorder and Start recording to the mediaStoreOutput.
                val currentRecording = fragment.videoCapture?.let {
                    // Preparation goes through the Recorder attached to the bound VideoCapture.
                    var pendingRecording = it.output.prepareRecording(
                        fragment.requireActivity(), mediaStoreOutput
                    )
                    if (fragment.audioEnabled) {
                        // Audio is added only when the fragment's audioEnabled flag is set;
                        // otherwise the recording is video-only.
                        pendingRecording = pendingRecording.withAudioEnabled()
                    }

                    // The returned Recording is active, and its events reach
                    // fragment.recordingListener on mainThreadExecutor.
                    pendingRecording.start(
                        fragment.mainThreadExecutor,
                        fragment.recordingListener
                    )
                }

                // This is null when videoCapture is not bound, and it replaces any earlier
                // reference.
                fragment.recording = currentRecording

                L.i("CaptureFragment Recording started")
                return Unit
            }
        }
    }
}
