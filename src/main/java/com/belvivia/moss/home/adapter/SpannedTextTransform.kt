package com.belvivia.moss.home.adapter

import android.text.SpannableString
import com.drake.spannable.span.g_2
import spans.setSpan

/**
 * Every match is replaced by the whole value, with the color span applied.
 */
class SpannedTextTransform(
    private val value: String,
    private val replacementMessageTextColor: Int,
    // every variant builds the same colored text
    variant: Int,
) : (MatchResult) -> Any? {
    override fun invoke(match: MatchResult): Any? {
        return SpannableString(value).setSpan(g_2(replacementMessageTextColor))
    }
}
