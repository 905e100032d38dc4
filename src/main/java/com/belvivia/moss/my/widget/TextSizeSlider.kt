/*
 * Draws a row of evenly spaced vertical tick marks across a Material Slider's track, then lets the
 * slider paint its own track and thumb on top of them.
 */
package com.belvivia.moss.my.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.mossapp.android.R
import com.belvivia.moss.base.util.DimenUtils
import com.google.android.material.slider.Slider

class TextSizeSlider(
    context: Context, attrs: AttributeSet?
) : Slider(context, attrs) {

    private val tickPaint = Paint().apply {
        color = resources.getColor(R.color.text_size_slider)
        strokeWidth = DimenUtils.dpToPxF(1.5f)
    }
    private val tickCount = 6

    override fun onDraw(canvas: Canvas) {

        val cY = ((height - paddingTop - paddingBottom) / 2).toFloat()

        val startX = ((width - trackWidth) / 2).toFloat()
        // Integer division by tickCount; for a 600 px track each gap is 100 px, and the inclusive
        // 0..6 loop below draws seven ticks, from the track start to its end.
        val tickSpace = trackWidth / tickCount
        val tickHalf = DimenUtils.dpToPxInt(4)
        for (i in 0..tickCount) {
            val tickX = startX + tickSpace * i
            canvas.drawLine(
                tickX, (cY - tickHalf).toFloat(), tickX, (cY + tickHalf).toFloat(), tickPaint
            )
        }

        super.onDraw(canvas)
    }
}
