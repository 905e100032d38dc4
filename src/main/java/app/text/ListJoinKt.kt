/*
 * Joins list elements into one string, using ", " by default and an optional per-element
 * transform.
 */
package app.text

fun join(list: List<*>, separator: String = ", ", transform: ((Any?) -> CharSequence)? = null): String =
    list.joinTo(StringBuilder(), separator, transform = transform).toString()
