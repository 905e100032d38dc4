/*
 * The first three callbacks take a nullable view, while onThumbTouchEnd always gets one.
 * onThumbMoved names the thumb by index and gives its new value.
 */
package ba

import com.belvivia.moss.toolkit.videotrimmer.view.RangeSeekBarView

/** Hears the two thumbs of a [RangeSeekBarView]; values are percentages of the video. */
interface RangeSeekBarListener {
    fun onThumbPressed(view: RangeSeekBarView?)
    fun onThumbMoved(view: RangeSeekBarView?, index: Int, value: Float)
    fun onThumbReleased(view: RangeSeekBarView?)
    fun onThumbTouchEnd(rangeSeekBarView: RangeSeekBarView)
}
