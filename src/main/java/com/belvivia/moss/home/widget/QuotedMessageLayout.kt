package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class QuotedMessageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
}
