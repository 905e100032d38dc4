/*
 * Sets up the trim editor when the player reports the video's dimensions. It picks a resize mode
 * from the orientation. While editor.sizeApplied is unset, it also fits the player view to the
 * video's aspect ratio inside the container, reveals the controls and seeds the range seek bar
 * with a default trim window. Editor start and end positions are in milliseconds, while thumbs
 * take percentages of the duration. Playback errors are logged and passed to the editor's
 * fragment.
 */
package com.belvivia.moss.toolkit.videotrimmer.view

import android.util.Log
import android.view.View
import androidx.media3.common.BasePlayer
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

class VideoEditorPlayerListener(private val editor: VideoEditor) : Player.Listener {

    override fun onVideoSizeChanged(videoSize: VideoSize) {

        val player = editor.player
        val height = player.videoSize.height
        val width = player.videoSize.width

        if (width > height) {
            editor.binding.playerView.setResizeMode(1)
        } else {
            editor.binding.playerView.setResizeMode(3)
            player.pause()
        }

        val currentWidth = editor.binding.videoContainer.width
        val currentHeight = editor.binding.videoContainer.height

        // The guard sits after the resize-mode step, so later size reports still switch the mode
        // and pause portrait video but never redo the layout or reset the trim range.
        if (editor.sizeApplied) return
        editor.sizeApplied = true

        // Fit the video's aspect ratio inside the container
        val size = player.videoSize
        val ratio = size.width.toFloat() / size.height
        // The relatively tighter side limits the fit: a 1920x1080 video (ratio 1.78) in a
        // 1080x1920 container beats 0.56, so the view becomes 1080 wide and 607 high.
        val (finalWidth, finalHeight) = if (ratio > currentWidth.toFloat() / currentHeight) {
            Pair(currentWidth, (currentWidth / ratio).toInt())
        } else {
            Pair((ratio * currentHeight).toInt(), currentHeight)
        }

        val params = editor.binding.playerView.layoutParams
        params.width = finalWidth
        params.height = finalHeight
        editor.binding.playerView.layoutParams = params

        val duration = player.getDuration()
        editor.binding.controlsView.visibility = View.VISIBLE
        editor.duration = duration;

        val rangeSeekBarView = editor.binding.rangeSeekBar
        rangeSeekBarView.setMinDuration(2000)
        rangeSeekBarView.setVideoDuration(duration);
        // A limit of -1 is disabled. A 60000 ms video with a 15000 ms maximum gets a centred
        // window of 22500 to 37500 ms, so the thumbs go to 37 and 62 percent after integer
        // division.
        if (editor.duration >= editor.maxDuration && editor.maxDuration != -1) {
            // 视频大于最大剪辑时间
            val start = (duration / 2) - (editor.maxDuration / 2);
            editor.startPosition = start
            editor.endPosition = (duration / 2) + ((editor.maxDuration / 2));
            rangeSeekBarView.setThumbPosition(0, editor.startPosition * 100L / duration)
            rangeSeekBarView.setThumbPosition(1, editor.endPosition * 100L / editor.duration)
        } else if (editor.duration <= editor.minDuration && editor.minDuration != -1) {
            // 视频小于最短剪辑时间
            val start = (duration / 2) - (editor.minDuration / 2);
            editor.startPosition = start
            editor.endPosition = (duration / 2) + ((editor.minDuration / 2));
            rangeSeekBarView.setThumbPosition(0, editor.startPosition * 100L / duration)
            rangeSeekBarView.setThumbPosition(1, editor.endPosition * 100L / editor.duration)
        } else {
            // 视频介于最大和最短剪辑时间之间的时间， 就不需要设置默认截取的时间
            editor.startPosition = 0
            editor.endPosition = duration
        }
        (player as BasePlayer).seekTo(editor.startPosition)
        val position0: Float = rangeSeekBarView.thumbs[1].position
        val position1: Float = rangeSeekBarView.thumbs[0].position
        // Feeds each thumb's current value back through notifyThumbMoved, start thumb first,
        // before the timeline is refreshed.
        rangeSeekBarView.notifyThumbMoved(
            rangeSeekBarView,
            0,
            rangeSeekBarView.thumbs[0].value
        )
        rangeSeekBarView.notifyThumbMoved(
            rangeSeekBarView,
            1,
            rangeSeekBarView.thumbs[1].value
        )
        editor.updateTimeline()
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e("VideoEditor", error.localizedMessage, error)
        editor.fragment?.onError("Something went wrong reason : " + error.localizedMessage)
    }


}
