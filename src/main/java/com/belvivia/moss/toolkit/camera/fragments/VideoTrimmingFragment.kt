/*
 * Lets the user trim a video given by a navigation-argument uri. onViewCreated creates a
 * cropped-videos folder in internal storage. It gives the trimmer view the uri, an ExoPlayer that
 * stays paused after prepare, the timeline video and the output path. It then wires cancel to
 * navigate back and complete to onSave. The fragment acts as the trimmer's VideoEditorListener,
 * and a host implementing VideoTrimmingListener is kept only from onAttach to onDetach.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseViewBindingFragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.toolkit.camera.CaptureResult
import com.belvivia.moss.toolkit.videotrimmer.view.VideoEditorPlayerListener
import com.hjq.toast.Toaster
import databinding.FragmentVideoTrimmingBinding
import java.io.File
import trimmer.VideoEditorListener

class VideoTrimmingFragment : BaseViewBindingFragment<FragmentVideoTrimmingBinding>(), VideoEditorListener {

    var listener: VideoTrimmingListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? VideoTrimmingListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private val navArgs by navArgs<VideoTrimmingFragmentArgs>()
    override fun createBinding(): FragmentVideoTrimmingBinding {
        return FragmentVideoTrimmingBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val file = File(requireContext().filesDir, "cropped-videos")
        // mkdir creates only the last folder, which is enough because filesDir already exists.
        if (!file.exists()) {
            // 不存在，创建名为目录
            file.mkdir()
        }

        with(binding.videoTrimmer) {
            // Inside with, this listener is the trimmer's, not the fragment's, so editor events
            // reach this fragment.
            listener = this@VideoTrimmingFragment
            val uri = navArgs.uri
            src = uri

            // Assigned to the trimmer's player and built with the trimmer view's context.
            player = ExoPlayer.Builder(this.context).build()
            val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)

            // A progressive source plays one plain media file from the uri, with the video track
            // included.
            val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            player.setMediaSource(audioSource)
            player.prepare()
            // Prepared but not playing, so playback starts only when something sets playWhenReady.
            player.playWhenReady = false

            this.binding.playerView.player = player
            // Hides the player view's built-in controls.
            this.binding.playerView.useController = false

            player.addListener(VideoEditorPlayerListener(this))
            this.binding.playerView.requestFocus()

            // Here both this.binding and plain binding mean the trimmer's own binding, whose
            // timeline, output path and progress are set.
            with(this.binding) {
                timeLine.setVideo(src)
                val metadataRetriever = MediaMetadataRetriever()
                metadataRetriever.setDataSource(context, src)
                val width =
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                val height =
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                val videoRotation =
                    metadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        ?.toInt()

                setOutputPath(file.path)
                progress.setVisibility(View.GONE)
            }

            maxDuration = 60000
            minDuration = 0

            // The qualified label is needed because plain binding here would resolve to the
            // trimmer's binding, not the fragment's.
            this@VideoTrimmingFragment.binding.buttonCancel.setOnClickListener {
                // Go back one screen in navigation
                findNavController().navigateUp()
            }
            this@VideoTrimmingFragment.binding.buttonComplete.setOnClickListener {
                onSave()
            }
        }
    }

    /**
     * Closes the dialog and shows a fixed error string; the message argument is not shown.
     */
    fun onError(message: String) {
        dismissDialog()
        Toaster.show(R.string.universal_operation_error_retry)
    }

    fun hideLoading() = dismissDialog()

    /**
     * Host contract for receiving a trimmed video result.
     */
    interface VideoTrimmingListener {
        fun onVideoTrimmed(result: CaptureResult.VideoResult)
    }
}
