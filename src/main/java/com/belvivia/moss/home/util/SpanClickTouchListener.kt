/*
 * Fires the first ClickableSpan under a tap when ACTION_UP comes less than clickTimeout ms after
 * the last ACTION_DOWN, then consumes the event. Unlike SelectableSpanTouchListener, it clicks
 * even while text is selected. Every other event returns false with no superclass call.
 */
package com.belvivia.moss.home.util

import android.text.method.LinkMovementMethod
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class SpanClickTouchListener : LinkMovementMethod() {

    //点击超时：按下超过该时间后，ClickableSpan 不会触发 onClick
    var downTime: Long = 0
    /**
     * At its default of 0 no tap qualifies, so it has to be set before any span can click.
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
                if (action == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime < clickTimeout) {
                    // Clears the selection before onClick, the reverse of
                    // SelectableSpanTouchListener, so the click handler sees no selection.
                    Selection.removeSelection(buffer)
                    link.onClick(widget)
                    return true
                }
            }
        }
        return false
    }

}
