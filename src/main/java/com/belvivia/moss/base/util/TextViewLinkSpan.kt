/*
 * Span that draws text in the moments text colour without an underline, resolving the colour
 * through the given TextView; taps do nothing.
 */
package com.belvivia.moss.base.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bW9zYXZpMTYy.android_20260217205401.R

class TextViewLinkSpan(val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {}

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(textView.context, R.color.text_color_moments)
        ds.isUnderlineText = false
    }
}
