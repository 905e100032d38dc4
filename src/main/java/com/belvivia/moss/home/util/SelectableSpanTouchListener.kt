/*
 * Fires a ClickableSpan only on a short tap while no text is selected. ACTION_DOWN stamps
 * downTime. ACTION_UP maps the touch to a text offset and clicks the first span there if the press
 * lasted under clickTimeout ms and the selection end is -1. Every other event, and any event that
 * clicks nothing, returns false without calling the superclass.
 */
package com.belvivia.moss.home.util

import android.text.method.LinkMovementMethod
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class SelectableSpanTouchListener : LinkMovementMethod() {

    //点击超时：按下超过该时间后，ClickableSpan 不会触发 onClick
    var downTime: Long = 0
    /**
     * Left at 0, no press can pass the under-clickTimeout test, so spans never click.
     */
    var clickTimeout: Int = 0

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_DOWN) {
                downTime = System.currentTimeMillis()
            }

            var x = event.x.toInt()
            var y = event.y.toInt()
            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // the scroll offset.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                val link = links[0]
                if (action == MotionEvent.ACTION_UP
                    && System.currentTimeMillis() - downTime < clickTimeout
                    && Selection.getSelectionEnd(buffer) == -1
                ) {
                    link.onClick(widget)
                    Selection.removeSelection(buffer)
                    return true
                }
            }
        }
        return false
    }

}
