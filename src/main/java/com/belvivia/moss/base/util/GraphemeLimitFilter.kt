package com.belvivia.moss.base.util

import android.text.InputFilter
import android.text.Spanned
import java.text.BreakIterator
import java.util.Locale

/**
 * Caps the combined text at 32 grapheme clusters, so an emoji or a base letter with combining
 * marks counts as one character.
 */
class GraphemeLimitFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null || dest == null) return null
        val prefix = dest.subSequence(0, dstart)
        val replacement = source.subSequence(start, end)
        val suffix = dest.subSequence(dend, dest.length)
        // Builds the text as it would be after the edit, so the limit applies to the result and
        // not to the insertion alone.
        val fullText = "$prefix$replacement$suffix"
        val breaker = BreakIterator.getCharacterInstance(Locale.getDefault())
        breaker.setText(fullText)
        // Offset after the first 32 user-perceived characters; stays 0 when the text is shorter
        var limit = 0
        var begin = breaker.first()
        var count = 0
        while (begin != BreakIterator.DONE) {
            // When the 33rd boundary is reached, begin is the offset just after the 32nd cluster.
            // For example, 40 single-char clusters give limit 32.
            if (count == 32) {
                limit = begin
                break
            }
            begin = breaker.next()
            count++
        }
        // A zero limit means the text has 32 clusters or fewer, and returning null accepts the
        // edit unchanged.
        if (limit == 0) return null
        // Counts how many chars of the new text fit between dstart and the text kept after dend.
        // For example, limit 34 with dstart 30 and nothing after dend leaves 4 chars of the
        // replacement.
        val newLength = fullText.take(limit).length - dstart - suffix.length
        return when {
            newLength > 0 && start + newLength <= end -> source.subSequence(start, start + newLength)
            newLength > 0 -> source.subSequence(start, end)
            else -> ""
        }
    }
}
