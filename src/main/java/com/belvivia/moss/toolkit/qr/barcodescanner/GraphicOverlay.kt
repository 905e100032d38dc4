/*
 * Holds the graphics to draw and redraws when they change. clear and add can be called from any
 * thread, because they change the list under lock and request a redraw with postInvalidate. onDraw
 * walks the same list under the same lock on the UI thread.
 */
package com.belvivia.moss.toolkit.qr.barcodescanner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view over the camera preview that draws the graphics of the last detection (the found codes'
 * outlines); [lock] guards [graphics] between the analyzer and drawing.
 */
class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val lock = Any()
    val graphics = ArrayList<Graphic>()

    /** One thing drawn on the overlay. */
    abstract class Graphic(protected val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) { graphics.forEach { it.draw(canvas) } }
    }
}
