/*
 * Keeps both thumbs as percentages and derives their pixel positions from the width, leaving
 * thumbWidth of margin on each side. On down, touch picks the nearest thumb; on move, it moves
 * that thumb within the limit set by the other thumb and minGap and tells listeners the new
 * percentage; on up or cancel, it releases the thumb. setThumbPosition and onSizeChanged recompute
 * the positions, so a thumb set before layout is placed once the size is known. onDraw dims the
 * parts outside the range and paints each thumb as a white bar just outside its position.
 */
package com.belvivia.moss.toolkit.videotrimmer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ba.RangeSeekBarListener

/**
 * The trim range over the time line: two thumbs, start (0) and end (1), whose [Thumb.value] is a
 * percentage of the video and [Thumb.position] the x of the thumb in pixels. The thumbs keep at
 * least the minimum duration apart.
 */
class RangeSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    class Thumb(val index: Int) {
        var value = 0f
        var position = 0f
    }

    val thumbs = listOf(Thumb(0).apply { value = 0f }, Thumb(1).apply { value = 100f })
    private val listeners = mutableListOf<RangeSeekBarListener>()
    private var minDuration = 0
    private var videoDuration = 0L
    private var pressed: Thumb? = null
    /**
     * 12 dp in pixels, which is also the margin on each side of the track.
     */
    private val thumbWidth = resources.displayMetrics.density * 12
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun addOnRangeSeekBarListener(listener: RangeSeekBarListener) {
        listeners += listener
    }

    fun setMinDuration(ms: Int) {
        minDuration = ms
    }

    fun setVideoDuration(ms: Long) {
        videoDuration = ms
    }

    /** Puts a thumb at [percent] of the video. */
    fun setThumbPosition(index: Int, percent: Long) {
        // The percent is clamped to 0..100; minGap is applied only to touch moves, not here.
        thumbs[index].value = percent.toFloat().coerceIn(0f, 100f)
        thumbs[index].position = toPosition(thumbs[index].value)
        invalidate()
    }

    fun notifyThumbMoved(view: RangeSeekBarView, index: Int, value: Float) {
        listeners.forEach { it.onThumbMoved(view, index, value) }
    }

    /**
     * Track width in pixels, at least 1 so that toValue never divides by zero before layout.
     */
    private val usableWidth get() = (width - 2 * thumbWidth).coerceAtLeast(1f)

    /**
     * With a width of 1000 and a thumbWidth of 36, usableWidth is 928, so 50% maps to 36 + 464 =
     * 500.
     */
    private fun toPosition(value: Float) = thumbWidth + usableWidth * value / 100f

    /**
     * The inverse of toPosition, clamped so a touch in the margins gives 0 or 100.
     */
    private fun toValue(x: Float) = ((x - thumbWidth) / usableWidth * 100f).coerceIn(0f, 100f)

    /** The least gap between the thumbs, in percent. */
    private val minGap: Float
        get() = if (videoDuration > 0) (minDuration * 100f / videoDuration).coerceAtMost(100f) else 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        thumbs.forEach { it.position = toPosition(it.value) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val start = thumbs[0].position
        val end = thumbs[1].position
        paint.color = Color.parseColor("#99000000")
        canvas.drawRect(0f, 0f, start - thumbWidth, height.toFloat(), paint)
        canvas.drawRect(end + thumbWidth, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = Color.WHITE
        canvas.drawRect(start - thumbWidth, 0f, start, height.toFloat(), paint)
        canvas.drawRect(end, 0f, end + thumbWidth, height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The thumb nearest by pixel distance is picked; when both are equally near, the
                // start thumb wins, because minByOrNull keeps the first.
                pressed = thumbs.minByOrNull { kotlin.math.abs(it.position - event.x) }
                listeners.forEach { it.onThumbPressed(this) }
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no pressed thumb is consumed and ignored.
                val thumb = pressed ?: return true
                // The start thumb is kept at least minGap below the end thumb. A minimum of 3000
                // ms in a 60000 ms video gives a 5% gap, so with the end at 40 the start stops at
                // 35.
                var value = toValue(event.x)
                value = if (thumb.index == 0) value.coerceAtMost(thumbs[1].value - minGap)
                else value.coerceAtLeast(thumbs[0].value + minGap)
                // The last clamp keeps the value in 0..100 even when minGap pushes it past either
                // bound.
                thumb.value = value.coerceIn(0f, 100f)
                thumb.position = toPosition(thumb.value)
                notifyThumbMoved(this, thumb.index, thumb.value)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressed = null
                listeners.forEach { it.onThumbReleased(this) }
                // Every listener gets the release and then the touch end, in that order.
                listeners.forEach { it.onThumbTouchEnd(this) }
            }
        }
        // Every event is consumed, so the view keeps getting the rest of the gesture.
        return true
    }
}
