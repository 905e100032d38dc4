/*
 * Text view that treats taps past the end of a text line differently from taps on the text itself.
 * On ACTION_DOWN it turns long-click off for such taps. On ACTION_UP it calls onEmptyClick and
 * consumes the event instead of passing it to normal text handling.
 */
package com.belvivia.moss.moments.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class MomentsReplyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    /**
     * Called only on ACTION_UP past the line end; when it is null the event is still consumed.
     */
    var onEmptyClick: (() -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch to the right of the end of a line counts as a tap on empty space
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Before the text is laid out there is no layout, so the event goes straight to
            // default handling.
            val layout = layout ?: return super.onTouchEvent(event)
            // The touch is moved into layout coordinates by removing the padding and adding the
            // scroll. For example, x 300 with left padding 20 and line max 250 gives 280 > 250, so
            // long-click is turned off.
            isLongClickable = event.x.toInt() - totalPaddingLeft + scrollX <= layout
                    .getLineMax(layout.getLineForVertical(event.y.toInt() - totalPaddingTop + scrollY))
        }
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = layout ?: return super.onTouchEvent(event)
            if (event.x.toInt() - totalPaddingLeft + scrollX > layout
                    .getLineMax(layout.getLineForVertical(event.y.toInt() - totalPaddingTop + scrollY))) {
                onEmptyClick?.invoke()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
