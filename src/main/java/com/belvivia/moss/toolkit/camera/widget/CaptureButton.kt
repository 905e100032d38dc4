/*
 * Draws and drives the shutter button. A touch shrinks the inner circle, and a hold past
 * LONG_PRESS_MS starts the record animation and then the recording. Release either takes a photo
 * or ends the recording. While recording, a ring sweeps from 0 to 360 degrees over maxDuration.
 * The radii are derived from the view size and changed by animators. Results reach the screen only
 * through CaptureListener, and the measured length decides between recordShort and recordEnd.
 */
package com.belvivia.moss.toolkit.camera.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import app.camera.capture.CaptureAnimationUpdater
import app.camera.capture.FinishAnimationOnEnd
import app.camera.capture.StartAnimationOnEnd

/**
 * The shutter: a tap takes a photo; holding it grows the ring and records until it is released or
 * [maxDuration] runs out. The radii are animated by [CaptureAnimationUpdater].
 */
class CaptureButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    interface CaptureListener {
        fun takePictures()
        fun recordStart()
        fun recordEnd(time: Long)
        fun recordShort(time: Long)
    }

    var listener: CaptureListener? = null

    /** Longest recording in milliseconds. */
    var maxDuration = 15_000L

    /** Shorter recordings are reported as too short. */
    var minDuration = 1_000L

    var insideRadius = 0f
    var outsideRadius = 0f
    var insideRadiusLimit = 0f
    var minOutsideRadius = 0f
    var outsideRadiusStep = 0f
    var insideRadiusStep = 0f
    var insideShrinkRate = 0f

    /**
     * False from the moment a finger goes down until it lifts or the gesture is cancelled.
     */
    var isReleased = true

    /** Set when the hold turns into a recording; the recording starts with it. */
    var isRecording = false
        set(value) {
            // Only a change from false to true starts the clock and calls recordStart, so setting
            // true twice still starts a single recording.
            val started = value && !field
            field = value
            if (started) {
                recordStartTime = SystemClock.uptimeMillis()
                listener?.recordStart()
            }
        }

    private var recordStartTime = 0L
    private var progress = 0f

    /**
     * Runs linearly from 0 to 360 degrees over maxDuration, for example 24 degrees per second at
     * 15000 ms, redrawing the ring at each step.
     */
    val progressAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
        addListener(FinishAnimationOnEnd(this@CaptureButton))
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arc = RectF()
    private val startRecording = Runnable { startRecordAnimation() }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every radius scales with half the shorter side: a 200 by 160 view gives half 80, outer
        // 60, inner 44, inner limit 28 and shrink rate 0.16.
        val half = minOf(w, h) / 2f
        outsideRadius = half * 0.75f
        insideRadius = half * 0.55f
        minOutsideRadius = outsideRadius
        insideRadiusLimit = half * 0.35f
        outsideRadiusStep = half * 0.25f
        insideRadiusStep = half * 0.2f
        insideShrinkRate = 0.002f * half
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#CCEEEEEE")
        canvas.drawCircle(cx, cy, outsideRadius, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(cx, cy, insideRadius, paint)
        if (isRecording) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = outsideRadius * 0.08f
            paint.color = Color.parseColor("#FF3DB46D")
            arc.set(cx - outsideRadius, cy - outsideRadius, cx + outsideRadius, cy + outsideRadius)
            // The arc starts at the top (-90 degrees) and sweeps clockwise by progress, so a
            // progress of 180 draws half a ring.
            canvas.drawArc(arc, -90f, progress, false, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isReleased = false
                // Shrinks the inner circle by 10 percent over 100 ms as touch feedback.
                ValueAnimator.ofFloat(insideRadius, insideRadius * 0.9f).apply {
                    duration = 100
                    addUpdateListener(CaptureAnimationUpdater(this, this@CaptureButton, 0))
                }.start()
                // A hold longer than 400 ms starts recording; releasing earlier cancels this
                // below.
                postDelayed(startRecording, LONG_PRESS_MS)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isReleased = true
                // Removing the pending start makes a quick tap take a photo instead of starting a
                // recording.
                removeCallbacks(startRecording)
                if (isRecording) {
                    // Ending the progress ends the recording (FinishAnimationOnEnd).
                    progressAnimator.cancel()
                    // Checked again because cancelling may already have finished the recording;
                    // this keeps finishRecord from running twice.
                    if (isRecording) finishRecord()
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    performClick()
                    listener?.takePictures()
                }
            }
        }
        // Returning true claims the whole gesture, so the later UP event reaches this view.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun startRecordAnimation() {
        ValueAnimator.ofInt(0, 100).apply {
            duration = 150
            addUpdateListener(CaptureAnimationUpdater(this, this@CaptureButton, 2))
            addListener(StartAnimationOnEnd(this@CaptureButton))
        }.start()
        // Set on every start, so a changed maxDuration applies to the next recording's sweep.
        progressAnimator.duration = maxDuration
    }

    /** Ends the recording in progress and puts the button back. */
    fun finishRecord() {
        isRecording = false
        // The length is measured from recordStartTime: with minDuration 1000, a 700 ms recording
        // goes to recordShort and 1000 ms or more goes to recordEnd.
        val time = SystemClock.uptimeMillis() - recordStartTime
        if (time < minDuration) listener?.recordShort(time) else listener?.recordEnd(time)
        // Reset so the next recording's ring starts empty.
        progress = 0f
        ValueAnimator.ofInt(0, 100).apply {
            duration = 150
            addUpdateListener(CaptureAnimationUpdater(this, this@CaptureButton, 1))
        }.start()
    }

    companion object {
        /**
         * How long, in milliseconds, a press must last before it counts as a recording instead of
         * a tap.
         */
        const val LONG_PRESS_MS = 400L
    }
}
