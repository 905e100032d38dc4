/*
 * Clickable text span that runs its action on tap and draws the text in the moments color, not
 * underlined; the TextView only supplies the context for that color.
 */
package com.belvivia.moss.base.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bW9zYXZpMTYy.android_20260217205401.R
import android.widget.TextView

class MomentsLinkSpan(private val action: () -> Any?, private val textView: TextView) : ClickableSpan() {

    override fun onClick(widget: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(textView.context, R.color.text_color_moments)
        ds.isUnderlineText = false
    }
}
