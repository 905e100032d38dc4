package com.belvivia.moss.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The search bar placeholder at the top of lists: a rounded text view that shows the search hint
 * and opens the search screen when tapped (the click is set by the screen).
 */
class SearchHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)
