/*
 * Makes a span of text clickable, running the given callback on tap and drawing it in the
 * secondary text colour without an underline.
 */
package com.belvivia.moss.base.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bW9zYXZpMTYy.android_20260217205401.R
import android.widget.TextView

class CallbackLinkSpan(
    val callback: () -> Unit,
    val replyTextView: TextView
) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The colour is looked up through replyTextView's context, not the clicked widget.
        ds.color = ContextCompat.getColor(replyTextView.context, R.color.text_color_secondary)
        ds.isUnderlineText = false
    }
}
