package com.belvivia.moss.home.conversation

import android.widget.TextView
import com.belvivia.moss.sdk.util.L

/** Shortens the text so that [ellipsisText] stays visible when the line is ellipsized. */
class EllipsizeRunnable(
    view: TextView,
    private val fragment: ConversationFragment,
    private val ellipsisText: String,
    private val text: String
) : Runnable {
    override fun run() {
        try {
            // This reads the layout of extraTail, not the view it was given, so it must run after
            // layout; otherwise layout is null and the exception is logged.
            val layout = fragment.binding.extraTail.layout
            if (layout.getEllipsisCount(0) > 0) {
                val ellipsisStart = layout.getEllipsisStart(0)
                // For example, if the ellipsis starts at 20 and the suffix is 5 characters, 15
                // chars of text are kept.
                val actualEnd = ellipsisStart - ellipsisText.length
                if (actualEnd > 0) {
                    var truncatedText = text
                    if (truncatedText.length >= actualEnd) {
                        truncatedText = truncatedText.substring(
                            0, truncatedText.offsetByCodePoints(0, truncatedText.codePointCount(0, actualEnd))
                        )
                    }
                    fragment.binding.extraTail.text = "$truncatedText...$ellipsisText"
                }
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }
}
