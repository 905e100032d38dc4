/*
 * Connects the range bar to a VideoTrimSeekListener and runs the trim flow when the host is a
 * VideoTrimmingFragment. onSave shows the host's dialog, pauses the player, then trims the chosen
 * millisecond range and compresses it on the IO dispatcher in the fragment's lifecycle scope. The
 * compressed file or any error goes back to the fragment through its callback classes; a video too
 * large to compress takes its own action. src, startPosition, endPosition and duration must be set
 * before onSave runs.
 */
package com.belvivia.moss.toolkit.videotrimmer.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.camera.fragments.VideoTooLargeAction
import com.belvivia.moss.toolkit.camera.fragments.VideoTrimmingCompressCallback
import com.belvivia.moss.toolkit.camera.fragments.VideoTrimmingFragment
import com.belvivia.moss.toolkit.videotrimmer.VideoTrimmer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.VideoCompressor
import toolkitbinding.VideoEditorBinding
import trimmer.VideoEditorListener
import java.io.File
import java.util.Locale

/**
 * The trimming view: the video ([player], set by the screen), the time line and the range bar.
 * Positions are milliseconds; [maxDuration] and [minDuration] bound the range (-1: no bound).
 * [onSave] cuts the range, prepares it for sending and hands it to the screen.
 */
class VideoEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: VideoEditorBinding = VideoEditorBinding.inflate(LayoutInflater.from(context), this)

    /** The hosting screen; the trimming screen is also where results and errors go. */
    var listener: VideoEditorListener? = null
        set(value) {
            field = value
            // Only a VideoTrimmingFragment host can run onSave; any other listener leaves fragment
            // null.
            fragment = value as? VideoTrimmingFragment
        }
    var fragment: VideoTrimmingFragment? = null

    lateinit var src: Uri
    lateinit var player: ExoPlayer

    var maxDuration = -1
    var minDuration = -1
    var duration = 0L
    var startPosition = 0L
    var endPosition = 0L

    /** Set once the first video size has laid out the player and the default range. */
    var sizeApplied = false

    private var outputPath: String? = null

    init {
        binding.rangeSeekBar.addOnRangeSeekBarListener(VideoTrimSeekListener(this))
    }

    fun setOutputPath(path: String) {
        outputPath = path
    }

    /** Shows the length of the chosen range. */
    fun updateTimeline() {
        // A negative span shows as 0, and 2500 ms shows as "2.5 s"; Locale.US keeps a dot as the
        // decimal separator.
        val seconds = (endPosition - startPosition).coerceAtLeast(0) / 1000.0
        binding.trimDuration.text = String.format(Locale.US, "%.1f s", seconds)
    }

    fun startTrim() = onSave()

    /** Cuts the chosen range into the output folder and sends it on through the screen. */
    fun onSave() {
        // Without a trimming fragment, saving does nothing.
        val fragment = fragment ?: return
        // Without setOutputPath, both files go to the app's cache folder.
        val folder = outputPath ?: context.cacheDir.path
        fragment.showDialog()
        // The player is paused only once it has been set, because reading an unset lateinit would
        // throw.
        if (::player.isInitialized) player.playWhenReady = false
        // One time stamp names both files, so each trim's pair matches and later runs do not
        // overwrite earlier ones.
        val stamp = System.currentTimeMillis()
        val trimmed = File(folder, "trimmed-$stamp.mp4")
        val compressed = File(folder, "compressed-$stamp.mp4")
        fragment.lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    VideoTrimmer.trim(context, src, trimmed, startPosition, endPosition, duration)
                    VideoCompressor(context).compress(trimmed, compressed)
                }
                // The trimmed file is deleted only after compression succeeds; if a step fails, it
                // stays in the folder.
                trimmed.delete()
                VideoTrimmingCompressCallback(fragment).invoke(result)
            } catch (e: VideoCompressor.VideoTooLargeException) {
                // A video too large to compress skips the general error path; 2 is passed to
                // VideoTooLargeAction as it stands.
                VideoTooLargeAction(fragment, 2).invoke()
            } catch (e: Exception) {
                // Any other failure is logged and passed to the same callback that gets results,
                // with the exception as its value.
                L.e(e)
                VideoTrimmingCompressCallback(fragment).invoke(e)
            }
        }
    }
}
