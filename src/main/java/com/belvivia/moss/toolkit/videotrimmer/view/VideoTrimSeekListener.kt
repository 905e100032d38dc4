/*
 * Maps range seek bar drags onto the editor's trim window. Thumb 0 sets the start and seeks the
 * player there, thumb 1 sets the end, and each move refreshes the timeline. When a touch ends,
 * pending playback stops and the controls show again.
 */
package com.belvivia.moss.toolkit.videotrimmer.view

import android.view.View
import androidx.media3.common.BasePlayer
import ba.RangeSeekBarListener
import com.belvivia.moss.sdk.util.L

class VideoTrimSeekListener(private val editor: VideoEditor) : RangeSeekBarListener {

    override fun onThumbPressed(view: RangeSeekBarView?) {
    }

    override fun onThumbMoved(view: RangeSeekBarView?, index: Int, value: Float) {
        editor.binding.coverView.visibility = View.GONE
        when (index) {
            0 -> {
                // Thumb values are percentages, so a 60000 ms video with the thumb at 25 gives a
                // start of 15000 ms.
                editor.startPosition = (editor.duration * value / 100L).toLong()
                (editor.player as BasePlayer).seekTo(editor.startPosition)
            }
            1 -> {
                editor.endPosition = (editor.duration * value / 100L).toLong()
            }
        }
        L.d("VideoEditor onSeekThumbs() startPosition: ${editor.startPosition}, endPosition: ${editor.endPosition} ")
        editor.updateTimeline()
    }

    override fun onThumbReleased(view: RangeSeekBarView?) {
    }

    override fun onThumbTouchEnd(rangeSeekBarView: RangeSeekBarView) {
        editor.handler.removeMessages(2)
        (editor.player as BasePlayer).playWhenReady = false
        editor.binding.controlsView.visibility = View.VISIBLE
    }
}
