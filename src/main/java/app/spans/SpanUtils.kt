/*
 * Attaches span objects to character sequences and swaps matched text for replacement text or
 * spans. applySpan does the span work: it reuses a Spannable receiver or copies the text into a
 * SpannableStringBuilder, then sets each span over a range. The replace functions find matches of
 * an escaped literal or a regex and pass each MatchResult to a CheckAction. They branch on its
 * result: arrays and lists become several spans, a CharSequence replaces the matched text, and any
 * other value becomes one span.
 */
package app.spans

import android.text.Spannable
import android.text.Spanned
import android.text.SpannableStringBuilder
import callbacks.CheckAction

/**
 * applySpan returns its receiver unchanged for a null span, so text is appended as it is. A
 * SpannableStringBuilder receiver is appended to and returned itself, while any other receiver is
 * first copied into a new builder.
 */
public fun CharSequence.appendSpannable(text: CharSequence): SpannableStringBuilder {
    val spannable = text.applySpan(null, 0, text.length)
    if (this is SpannableStringBuilder) {
        return append(spannable)
    }
    return SpannableStringBuilder(this).append(spannable)
}

/**
 * Returns the receiver untouched when what is null. A Spannable receiver is changed in place, and
 * any other text is copied into a new SpannableStringBuilder. Ranges include start and exclude
 * end.
 */
public fun CharSequence.applySpan(what: Any?, start: Int, end: Int): CharSequence {
    if (what == null) return this
    val spannable =
        this as? Spannable ?: SpannableStringBuilder(this)
    // Array and List items are each set as their own span, with null items skipped; any other
    // value is set as one span.
    when (what) {
        is Array<*> ->
            what.forEach { item ->
                item?.let {
                    with(spannable) {
                        // Only the first span of the same runtime class found in start..end is
                        // checked. With none, the new span is added. If its bounds differ, it is
                        // removed and the new span is set. If its bounds are the same, it stays
                        // and the new span is dropped. For example, with a color span at 2..5,
                        // applying one at 0..5 replaces it, but applying one at 2..5 is skipped.
                        val existing = getSpans(start, end, it::class.java).getOrNull(0)
                        if (existing == null) {
                            // SPAN_EXCLUSIVE_EXCLUSIVE leaves text that is later inserted at
                            // either boundary outside the span.
                            setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else if (getSpanStart(existing) != start || getSpanEnd(existing) != end) {
                            removeSpan(existing)
                            setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }

        is List<*> ->
            what.forEach { item ->
                item?.let {
                    with(spannable) {
                        val existing = getSpans(start, end, it::class.java).getOrNull(0)
                        if (existing == null) {
                            setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else if (getSpanStart(existing) != start || getSpanEnd(existing) != end) {
                            removeSpan(existing)
                            setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }

        else ->
            with(spannable) {
                val existing = getSpans(start, end, what::class.java).getOrNull(0)
                if (existing == null) {
                    setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (getSpanStart(existing) != start || getSpanEnd(existing) != end) {
                    removeSpan(existing)
                    setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
    }
    return spannable
}

/**
 * Covers the whole text, for example 0 until 3 for "abc".
 */
public fun CharSequence.applySpanToAll(what: Any?): CharSequence {
    return applySpan(what, 0, this.length)
}

/**
 * Escaping makes regex characters literal, so "a.b" matches only "a.b" and not "axb"; every
 * occurrence is then handled by replaceMatches.
 */
public fun String.replaceLiteral(
    toReplace: String,
    spanner: CheckAction,
): CharSequence {
    return this.replaceMatches(Regex(Regex.escape(toReplace)), spanner)
}

/**
 * Handles only the first literal "%s" in the string and returns the string itself when there is
 * none.
 */
public fun String.replaceFirst(
    spanner: CheckAction,
): CharSequence {
    val match = Regex(Regex.escape("%s")).find(this, 0) ?: return this
    // A String is never Spannable, so a new SpannableStringBuilder is always made here.
    var replaced: Spannable = (this as CharSequence) as? Spannable ?: SpannableStringBuilder(this)
    // A CharSequence result replaces the match text; any other result is applied as a span.
    when (val span = spanner.invoke(match)) {
        is List<*> ->
            span.forEach { item ->
                item?.let {
                    // replaced is already Spannable, so applySpan edits it in place and its return
                    // value is not needed.
                    replaced.applySpan(it, match.range.first, (match.range.last + 1))
                }
            }

        is Array<*> ->
            span.forEach { item ->
                item?.let {
                    replaced.applySpan(it, match.range.first, (match.range.last + 1))
                }
            }

        is CharSequence ->
            match.apply {
                destructured.match
                val length = value.length
                val mutable = replaced as? SpannableStringBuilder
                    ?: SpannableStringBuilder(replaced)
                // value.length equals the match length, so exactly the matched text is
                // overwritten; for example, "%s" at index 4 covers 4 until 6.
                mutable.replace(range.first, range.first + length, span)
                replaced = mutable
            }

        else ->
            replaced.applySpan(
                span,
                match.range.first,
                (match.range.last + 1),
            )
    }
    return replaced
}

/**
 * Handles only the last occurrence of oldValue, such as the "-" at index 3 in "a-b-c", and returns
 * the receiver itself when there is none.
 */
public fun CharSequence.replaceLast(
    oldValue: String,
    spanner: CheckAction,
): CharSequence {
    val match = Regex(Regex.escape(oldValue)).findAll(this, 0).lastOrNull() ?: return this
    // A Spannable receiver is edited in place, so the caller's own object changes.
    var replaced: Spannable = this as? Spannable ?: SpannableStringBuilder(this)
    when (val span = spanner.invoke(match)) {
        is Array<*> ->
            span.forEach { item ->
                item?.let {
                    replaced.applySpan(it, match.range.first, (match.range.last + 1))
                }
            }

        is List<*> ->
            span.forEach { item ->
                item?.let {
                    replaced.applySpan(it, match.range.first, (match.range.last + 1))
                }
            }

        is CharSequence ->
            match.apply {
                destructured.match
                val length = value.length
                val mutable = replaced as? SpannableStringBuilder
                    ?: SpannableStringBuilder(replaced)
                mutable.replace(range.first, range.first + length, span)
                replaced = mutable
            }

        else ->
            replaced.applySpan(
                span,
                match.range.first,
                (match.range.last + 1),
            )
    }
    return replaced
}

/**
 * Searches from startIndex onward, so text before it is left alone; with no match, the receiver
 * itself is returned unchanged.
 */
public fun CharSequence.replaceMatches(
    toReplace: Regex,
    spanner: CheckAction,
    startIndex: Int = 0,
): CharSequence {
    // All matches are found before any edit, so their ranges refer to the original text.
    val matches = toReplace.findAll(this, startIndex).toList()
    if (matches.count() == 0) return this
    // Shifts later match positions by the length change of earlier text replacements.
    var pos = 0
    var replaced: Spannable = this as? Spannable ?: SpannableStringBuilder(this)
    matches.forEach { match ->
        when (val span = spanner.invoke(match)) {
            is Array<*> ->
                span.forEach { item ->
                    item?.let {
                        replaced.applySpan(
                            it,
                            match.range.first,
                            (match.range.last + 1))
                    }
                }

            is List<*> ->
                span.forEach { item ->
                    item?.let {
                        replaced.applySpan(
                            it,
                            match.range.first,
                            (match.range.last + 1))
                    }
                }

            is CharSequence ->
                match.apply {
                    destructured.match
                    val length = value.length
                    // The builder made on the first text replacement is kept in replaced and
                    // reused for later matches.
                    val mutable = replaced as? SpannableStringBuilder
                        ?: SpannableStringBuilder(replaced)
                    mutable.replace(
                        range.first + pos,
                        range.first + pos + length,
                        span,
                    )
                    replaced = mutable
                    // Example: in "x%s y%s", replacing each "%s" with "abc" adds one character, so
                    // pos becomes 1, and the second match, at 5 in the original text, is replaced
                    // at 6 until 8.
                    pos += span.length - length
                }

            else ->
                replaced.applySpan(
                    span,
                    match.range.first,
                    (match.range.last + 1),
                )
        }
    }
    return replaced
}
