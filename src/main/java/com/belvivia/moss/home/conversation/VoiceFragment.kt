/*
 * Records a voice message while the record button is held and reports the outcome to the parent
 * fragment manager. loadData starts a MediaRecorder writing to a newly named AAC file, both kept
 * in VoiceRecordHolder, and onViewCreated measures the screen and launches a timer job. Touch
 * events come in through onTouchEvent and dispatchTouchAction: presses and moves refresh the hint,
 * while a release, like the timer's end, stops recording and calls finishRecording. The injected
 * motionEvent and height, together with screenHeight, decide whether a release cancels.
 */
package com.belvivia.moss.home.conversation

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.MediaUtils
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.home.conversation.vm.VoiceRecorder
import com.belvivia.moss.home.util.VoiceRecordHolder
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toHexString
import com.hjq.toast.Toaster
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import activitytracker.AppConfig
import app.binding.FragmentVoiceNewBinding
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings
import app.ui.base.BaseLazyViewModelFragment
import java.io.File

// Voice recording panel. On release, stops recording and posts the recorded file as a fragment result.
class VoiceFragment : BaseLazyViewModelFragment<VoiceRecorder, FragmentVoiceNewBinding>() {
    /**
     * Wraps the timer job; null means no timer is running, so onTouchEvent ignores events. Set in
     * onViewCreated and cleared by finishRecording and onDestroyView.
     */
    private var recordingJob: JobHolder? = null

    /**
     * Whether the user has slid up to lock the recording state
     */
    private var slideLocked = false

    /**
     * Result of VoiceRecorder.stopRecording(); finishRecording posts the file only when this is
     * true and otherwise shows the too-short toast.
     */
    private var recordingValid: Boolean = false

    /**
     * Latest touch event of the record button
     */
    @AttrValueAutowiredAnno
    var motionEvent: MotionEvent? = null

    /**
     * Height of the record area; releasing above it cancels the recording
     */
    @AttrValueAutowiredAnno
    var height: Int = 0

    /**
     * Used to name the recording file; when null, loadData returns without creating a recorder.
     */
    @AttrValueAutowiredAnno
    var pubkey: String? = null

    private var screenHeight: Int? = 0

    /**
     * Looks up the three required views in order; missingId holds the one being looked up, so a
     * null lookup reaches the throw naming it, e.g. a missing hint reports voice_input_hint.
     */
    override fun createBinding(): FragmentVoiceNewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_voice_new, null, false)
        var missingId = R.id.voice_input_countdown
        val countdown = ViewBindings.findChildViewById<TextView>(view, R.id.voice_input_countdown)
        if (countdown != null) {
            missingId = R.id.voice_input_hint
            val hint = ViewBindings.findChildViewById<TextView>(view, R.id.voice_input_hint)
            if (hint != null) {
                missingId = R.id.voice_input_wave
                val wave = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.voice_input_wave)
                if (wave != null) {
                    return FragmentVoiceNewBinding(view as FrameLayout, countdown, hint, wave)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createViewModel(): VoiceRecorder {
        return viewModels<VoiceRecorder>().value
    }

    override fun loadData() {
        val myPubkey = pubkey ?: return
        val recordFolder = AppConfig.getContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + "/Record"
        val folder = File(recordFolder)
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // Hashing pubkey plus the current milliseconds gives each recording its own file name.
        val sourceKey = "${myPubkey}${System.currentTimeMillis()}"
        val recordFile = Sha256Utils.digest(sourceKey.toByteArray()).toHexString()
        val filePath = "${folder}/$recordFile"
        // The holder path adds the .aac extension, and finishRecording reads the file through this
        // holder path.
        VoiceRecordHolder.recordFilePath = "$filePath.aac"
        try {
            // MediaRecorder needs the output format before the encoder and prepare before start.
            // If any step throws, the exception is only printed and the holder keeps its earlier
            // recorder, since the assignment happens after apply returns.
            VoiceRecordHolder.mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.DEFAULT)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setOutputFile(VoiceRecordHolder.recordFilePath)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                prepare()
                start()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun updateRecordingHint() {
        // Inside the cancel zone the hint asks to release to cancel and the wave becomes a back
        // icon, hidden while slide-locked.
        if (isSwipedUpToCancel()) {
            // moving to delete ui
            binding.hint.setText(R.string.audio_message_panel_release_cancel)

            binding.wave.setVisible(!slideLocked)

            binding.wave.setImageResource(R.drawable.ic_voice_back)


        } else {
            // moving to default ui
            binding.hint.setText(R.string.audio_message_panel_release_send)

            binding.wave.setVisible(!slideLocked)

            binding.countdown.setVisible(slideLocked)

            // Starts the wave animation only when it is not already playing, so repeated move
            // events do not restart it.
            if (!slideLocked && !binding.wave.isAnimating) {
                binding.wave.setAnimation("ic_voice_wave.json")
                binding.wave.playAnimation()
            }
        }
    }

    /** Shows the seconds left of the recording (the last ten seconds count down). */
    fun setProgressVisible(remainingMillis: Long) {
        binding.countdown.setVisible(true)
        // Integer division drops the fraction, e.g. 9500 ms shows 9.
        binding.countdown.text = (remainingMillis / 1000).toString()
    }

    /** Hides the countdown once the recording time is up. */
    fun setCompleteVisible() {
        binding.countdown.setVisible(false)
    }

    /**
     * A swipe-up release posts an empty url; otherwise the file is posted only when recordingValid
     * is true, the path is set and the duration exceeds 1000, else a too-short toast shows.
     * Exceptions are only logged.
     */
    fun finishRecording() {
        recordingJob?.job?.cancel()
        recordingJob = null
        try {

            if (isSwipedUpToCancel()) {
                parentFragmentManager.setFragmentResult(
                    "VoiceFragment",
                    Bundle().apply {
                        putString("args_audio_url", "")
                    }
                )
            } else {
                if (recordingValid) {
                    val url = VoiceRecordHolder.recordFilePath
                    if (url != null) {
                        val duration = MediaUtils.getVideoDuration(url)
                        if (duration > 1000) {
                            parentFragmentManager.setFragmentResult(
                                "VoiceFragment",
                                Bundle().apply {
                                    putString("args_audio_url", url)
                                    putLong("args_audio_duration", duration)
                                }
                            )
                        } else {
                            Toaster.show(
                                R.string.audio_message_too_short_info
                            )
                        }
                    } else {
                        Toaster.show(
                            R.string.audio_message_too_short_info
                        )
                    }
                } else {
                    Toaster.show(
                        R.string.audio_message_too_short_info
                    )
                }
            }
            parentFragmentManager.popBackStack()
        } catch (e: Exception) {
            L.e(e)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // API 30 and above read the window bounds; older versions use the deprecated display
        // metrics. Either way a missing activity gives 0.
        screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.windowManager?.currentWindowMetrics?.bounds?.height() ?: 0
        } else {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            metrics.heightPixels
        }

        val holder = JobHolder()
        recordingJob = holder
        // Runs in lifecycleScope; ticks are ignored, and when the timer ends it stops the recorder
        // and finishes the same way a release does.
        holder.job = lifecycleScope.launch {
            startTimer(onTick = { remaining ->

            }, onFinish = {
                recordingValid = VoiceRecorder.stopRecording()
                finishRecording()
            })
        }

        // Handles the injected motionEvent at once, so a finger already lifted ends the recording
        // immediately and a press or move shows the hint.
        dispatchTouchAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the timer so it stops once the view is gone.
        recordingJob?.job?.cancel()
        recordingJob = null
    }

    /**
     * 判断"滑动删除"的语音区Y
     */
    fun isSwipedUpToCancel(): Boolean {
        // Distance of the touch above the screen's bottom edge, compared with the record area's
        // height: screenHeight 2400 and rawY 1800 give 600, which exceeds a height of 500, so a
        // release there cancels. With no event, rawY counts as 0.
        val screenHeight = screenHeight ?: 0
        val rawY = motionEvent?.rawY?.toInt() ?: 0

        return (screenHeight - rawY) > height

    }

    fun onTouchEvent(event: MotionEvent) {
        // Stores the event first so isSwipedUpToCancel sees its position; it is acted on only
        // while the timer job exists.
        motionEvent = event
        if (recordingJob != null) {
            dispatchTouchAction()
        }
    }

    fun dispatchTouchAction() {
        // ACTION_UP stops the recorder and finishes, MOVE and DOWN refresh the hint, and other
        // actions such as ACTION_CANCEL do nothing.
        if (motionEvent?.action == MotionEvent.ACTION_UP) {
            recordingValid = VoiceRecorder.stopRecording()
            finishRecording()
        } else if (motionEvent?.action == MotionEvent.ACTION_MOVE || motionEvent?.action == MotionEvent.ACTION_DOWN) {
            updateRecordingHint()
        }
    }

    companion object
}
