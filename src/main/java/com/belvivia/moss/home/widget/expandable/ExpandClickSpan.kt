/*
 * A span for the tail of a folded text. A click is forwarded to the optional listener, and the
 * span draws without an underline.
 */
package com.belvivia.moss.home.widget.expandable

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * The clickable "more" suffix of a folded text; it keeps the colour set for it and has no
 * underline.
 */
class ExpandClickSpan(
    private val context: Context,
    private val listener: OnAllSpanClickListener?,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // With a null listener, a click does nothing.
        listener?.onClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so the paint's link colour is never applied. The text keeps the
        // colour it already has, and only the underline is turned off.
        ds.isUnderlineText = false
    }

    interface OnAllSpanClickListener {
        fun onClick()
    }
}
