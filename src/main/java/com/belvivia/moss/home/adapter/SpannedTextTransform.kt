/*
 * Turns a regex match into highlighted text. The match is ignored, and the stored value is wrapped
 * in a HighlightSpan of the given color.
 */
package com.belvivia.moss.home.adapter

import com.drake.spannable.setSpan
import com.drake.spannable.span.HighlightSpan
import android.text.SpannableString

class SpannedTextTransform(
    private val value: String,
    private val replacementMessageTextColor: Int,
    // every variant builds the same colored text
    variant: Int,
) : (MatchResult) -> Any? {
    override fun invoke(match: MatchResult): Any? {
        return SpannableString(value).setSpan(HighlightSpan(replacementMessageTextColor))
    }
}
