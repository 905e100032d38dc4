/*
 * Runs the capture screen. The shutter's listener turns taps and holds into photo and recording
 * calls, an orientation listener keeps the current rotation for later captures, and the lens
 * switch rebinds the capture objects. State is shared through public fields such as lensFacing,
 * orientation, the capture objects, recording and recordingCanceled, which CaptureStatusListener
 * and the CaptureLambda steps read and write. The orientation listener only runs between onResume
 * and onPause, and any active recording is closed when the view is destroyed.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.content.Context
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.camera.video.VideoRecordEvent
import app.ui.base.BaseViewBindingFragment
import camera.standin.StandInCamera
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.camera.widget.CaptureButton
import databinding.FragmentCaptureBinding
import model.CaptureConfig
import java.util.concurrent.Executor

/**
 * The viewfinder: a tap on the shutter takes a photo, a hold records a video (CaptureLambda does
 * both). The camera is the stand-in device of camera.standin, bound again when the lens changes.
 */
class CaptureFragment : BaseViewBindingFragment<FragmentCaptureBinding>() {

    enum class CaptureState { IDLE, RECORDING, FINALIZED }

    /** 1 is the back lens, 0 the front one (CameraSelector's LENS_FACING values). */
    var lensFacing = 1

    /** The display rotation the device is held at (Surface.ROTATION_*). */
    var orientation = Surface.ROTATION_0
    var isLandscape = false

    var imageCapture: StandInCamera.PhotoCapture? = null
    var videoCapture: StandInCamera.VideoCapture? = null
    var recording: StandInCamera.Recording? = null
    var recordingState: VideoRecordEvent? = null

    /** Set when a recording ends too short: its final event then opens no viewer. */
    var recordingCanceled = false
    var captureState = CaptureState.IDLE
        private set

    /**
     * Both lazies are resolved on first access and then cached for the fragment's lifetime.
     */
    val mainThreadExecutor: Executor by lazy { CaptureLambda(this, 0).invoke() as Executor }
    val captureConfig: CaptureConfig? by lazy { CaptureLambda(this, 1).invoke() as CaptureConfig? }
    /**
     * Without a capture config, audio is recorded.
     */
    val audioEnabled: Boolean get() = captureConfig?.audioEnabled ?: true
    val recordingListener = RecordingEventConsumer(this)

    private var orientationListener: OrientationEventListener? = null

    override fun createBinding(): FragmentCaptureBinding = FragmentCaptureBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.captureButton.listener = CaptureLambda(this, 2).invoke() as CaptureButton.CaptureListener
        binding.buttonSwitch.setOnClickListener {
            // Toggles between 1 and 0; any value other than 1 becomes 1.
            lensFacing = if (lensFacing == 1) 0 else 1
            bindCamera()
        }
        binding.buttonClose.setOnClickListener { requireActivity().finish() }
        orientationListener = object : OrientationEventListener(requireContext()) {
            override fun onOrientationChanged(degrees: Int) {
                // Unknown readings are skipped, so the last known rotation stays in place.
                if (degrees == ORIENTATION_UNKNOWN) return
                // The device angle maps to the display rotation in the opposite direction: 90
                // degrees gives ROTATION_270, 270 gives ROTATION_90, and 0 to 44 or 315 to 359
                // fall to ROTATION_0.
                orientation = when (degrees) {
                    in 45 until 135 -> Surface.ROTATION_270
                    in 135 until 225 -> Surface.ROTATION_180
                    in 225 until 315 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
            }
        }
        bindCamera()
    }

    override fun onResume() {
        super.onResume()
        // Paired with disable in onPause, so the sensor is not listened to while the screen is
        // hidden.
        orientationListener?.enable()
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing here ends a recording still running when the view goes away. Clearing the field
        // keeps a later stop from touching it.
        recording?.close()
        recording = null
    }

    /** Binds photo and video capture to the selected lens. */
    fun bindCamera() {
        L.i("CaptureFragment bind camera, lens: $lensFacing")
        // Each call replaces both capture objects with new instances, so later photo and video
        // calls use the new ones.
        imageCapture = StandInCamera.PhotoCapture()
        videoCapture = StandInCamera.VideoCapture()
    }

    /** While recording, the lens switch and the close button are hidden. */
    fun updateCaptureState(state: CaptureState) {
        captureState = state
        // FINALIZED counts as idle here, so only RECORDING hides the two buttons.
        val idle = state != CaptureState.RECORDING
        ImageUtils.setVisible(binding.buttonSwitch, idle)
        ImageUtils.setVisible(binding.buttonClose, idle)
    }

    /** What the shutter does: photo on tap, recording on hold. */
    class CaptureStatusListener(
        val fragment: CaptureFragment,
        val context: Context,
    ) : CaptureButton.CaptureListener {
        override fun takePictures() {
            CaptureLambda(fragment, 3).invoke()
        }

        override fun recordStart() {
            // Cleared at each new recording, so an earlier short recording does not suppress this
            // one's viewer.
            fragment.recordingCanceled = false
            CaptureLambda(fragment, 4).invoke()
        }

        override fun recordEnd(time: Long) {
            stop()
        }

        override fun recordShort(time: Long) {
            // Set before stopping, so this recording's final event already sees it and opens no
            // viewer; the state then returns to IDLE at once.
            fragment.recordingCanceled = true
            stop()
            fragment.updateCaptureState(CaptureState.IDLE)
        }

        private fun stop() {
            // Clearing the field after stop makes a second stop call do nothing.
            fragment.recording?.stop()
            fragment.recording = null
        }
    }
}
