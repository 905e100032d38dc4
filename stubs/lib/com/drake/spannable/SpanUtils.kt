// Stand-in for spannable's SpanUtils (com.github.liangjingkanji:spannable is not served): apply
// spans to text, append styled text, and replace matches with styled text or spans.
package com.drake.spannable

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

/** Sets [what] (one span, or an array or list of spans) over the whole text. */
@JvmOverloads
fun CharSequence.setSpan(what: Any?, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence =
    setSpan(what, 0, length, flags)

/** Sets [what] (one span, or an array or list of spans) from [start] to [end]. */
@JvmOverloads
fun CharSequence.setSpan(what: Any?, start: Int, end: Int, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence {
    if (what == null) return this
    val text = this as? Spannable ?: SpannableStringBuilder(this)
    spansOf(what).forEach { text.setSpan(it, start, end, flags) }
    return text
}

/** Appends [text] with [what] applied to it, keeping the spans already set. */
@JvmOverloads
fun CharSequence.addSpan(text: CharSequence, what: Any? = null, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence {
    val styled = text.setSpan(what, flags)
    val builder = this as? SpannableStringBuilder ?: SpannableStringBuilder(this)
    return builder.append(styled)
}

/** Inserts [text] at [where] with [what] applied to it. */
@JvmOverloads
fun CharSequence.addSpan(where: Int, text: CharSequence, what: Any? = null, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence {
    val styled = text.setSpan(what, flags)
    val builder = this as? SpannableStringBuilder ?: SpannableStringBuilder(this)
    return builder.insert(where, styled)
}

/**
 * Replaces every match of [oldValue]: a CharSequence result replaces the matched text, a span
 * (or array or list of spans) is set over it, null leaves it.
 */
@JvmOverloads
fun CharSequence.replaceSpan(oldValue: String, ignoreCase: Boolean = false, replacement: (MatchResult) -> Any?): CharSequence =
    replaceSpan(regexOf(oldValue, ignoreCase), false, replacement)

@JvmOverloads
fun CharSequence.replaceSpan(regex: Regex, quoteGroup: Boolean = false, replacement: (MatchResult) -> Any?): CharSequence =
    replaceMatches(regex.findAll(this).toList(), replacement)

@JvmOverloads
fun CharSequence.replaceSpanFirst(oldValue: String, ignoreCase: Boolean = false, replacement: (MatchResult) -> Any?): CharSequence =
    replaceSpanFirst(regexOf(oldValue, ignoreCase), false, replacement)

@JvmOverloads
fun CharSequence.replaceSpanFirst(regex: Regex, quoteGroup: Boolean = false, replacement: (MatchResult) -> Any?): CharSequence =
    replaceMatches(listOfNotNull(regex.find(this)), replacement)

@JvmOverloads
fun CharSequence.replaceSpanLast(oldValue: String, ignoreCase: Boolean = false, replacement: (MatchResult) -> Any?): CharSequence =
    replaceSpanLast(regexOf(oldValue, ignoreCase), false, replacement)

@JvmOverloads
fun CharSequence.replaceSpanLast(regex: Regex, quoteGroup: Boolean = false, replacement: (MatchResult) -> Any?): CharSequence =
    replaceMatches(listOfNotNull(regex.findAll(this).lastOrNull()), replacement)

private fun regexOf(value: String, ignoreCase: Boolean): Regex =
    if (ignoreCase) Regex(Regex.escape(value), RegexOption.IGNORE_CASE) else Regex(Regex.escape(value))

private fun spansOf(what: Any): List<Any> = when (what) {
    is Array<*> -> what.filterNotNull()
    is List<*> -> what.filterNotNull()
    else -> listOf(what)
}

private fun CharSequence.replaceMatches(matches: List<MatchResult>, replacement: (MatchResult) -> Any?): CharSequence {
    if (matches.isEmpty()) return this
    val builder = SpannableStringBuilder(this)
    var offset = 0
    for (match in matches) {
        val result = replacement(match) ?: continue
        val start = match.range.first + offset
        val end = match.range.last + 1 + offset
        if (result is CharSequence) {
            builder.replace(start, end, result)
            offset += result.length - match.value.length
        } else {
            spansOf(result).forEach { builder.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }
    return builder
}
