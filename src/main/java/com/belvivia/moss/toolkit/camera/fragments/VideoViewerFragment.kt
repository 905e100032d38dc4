/*
 * Plays a recorded video in a looping ExoPlayer built from the navigation Uri, with back, trim and
 * complete buttons. Complete runs VideoViewerCallback kind 1, which saves the file and reports the
 * result to a host that implements VideoSaveListener. The listener is set in onAttach and cleared
 * in onDetach. The player is made once per fragment instance, paused and resumed with the
 * lifecycle, and released in onDestroy.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseViewBindingFragment
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.initSafeAreaTopMargin
import com.belvivia.moss.toolkit.camera.CaptureResult.VideoResult
import com.belvivia.moss.toolkit.camera.extensions.CameraViewExtensions
import com.google.common.collect.ImmutableList
import databinding.FragmentVideoViewerBinding
import kotlinx.coroutines.launch

class VideoViewerFragment: BaseViewBindingFragment<FragmentVideoViewerBinding>() {

    private var player: ExoPlayer? = null
    var listener: VideoSaveListener? = null

    val navArgs: VideoViewerArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the interface leaves listener null: saving still happens, but nothing is
        // reported.
        listener = context as? VideoSaveListener
    }

    override fun createBinding(): FragmentVideoViewerBinding {
        return FragmentVideoViewerBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.initSafeAreaTopMargin()

        // Applies the rotation and orientation captured on the camera screen.
        CameraViewExtensions.applyRotation(
            binding.videoViewer,
            navArgs.rotation,
            navArgs.isLandscape
        )

        // 设置返回按钮点击事件
        binding.buttonBack.setOnClickListener {
            navigateUp()
        }

        // 设置裁剪按钮点击事件
        ImageUtils.setVisible(binding.imageTrim, navArgs.duration >= 2000L)
        binding.imageTrim.setOnClickListener {
            trimVideo()
        }
        // 设置完成按钮点击事件
        binding.buttonComplete.setOnClickListener {
            saveVideo()
        }

        // 设置视频路径
        val filePath = navArgs.uri
        // Keeps the existing player when only the view is rebuilt, for example after returning
        // from trimming. The assignment below then attaches that player to the new view.
        if (player == null) {
            player = ExoPlayer.Builder(requireContext()).build().apply {
                binding.videoViewer.player = this
                val mediaItem = MediaItem.fromUri(filePath)
                setMediaItems(ImmutableList.of(mediaItem))
                repeatMode = Player.REPEAT_MODE_ONE
                prepare()
                playWhenReady = true
            }
        }
        binding.videoViewer.player = player
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // A null player compares unequal to false, so nothing happens before creation or after
        // release.
        if (player?.isPlaying == false) {
            player?.playWhenReady = true
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
        // Cleared so a rebuilt view cannot attach a released player.
        player = null
    }

    private fun navigateUp() {
        lifecycleScope.launch {
            NavigateUpCoroutine(this@VideoViewerFragment).run()
        }
    }

    private fun saveVideo() {

        // Ignores a click that lands after the fragment is detached.
        if (!isAdded) return

        // The Uri passed here is unused, because kind 1 reads navArgs itself.
        VideoViewerCallback(this, 1).invoke(navArgs.uri)
    }

    private fun trimVideo() {
        findNavController().navigate(
            CaptureDirections.VideoTrimmingAction(navArgs.uri, navArgs.mediaWidth, navArgs.mediaHeight)
        )
    }

    fun interface VideoSaveListener {
        fun onVideoRecorded(videoData: VideoResult)
    }
}
