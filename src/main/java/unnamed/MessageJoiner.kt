/*
 * Static helpers that join strings which may be null.
 */
package unnamed

/**
 * String building helpers: the parts are appended in order, a null part as "null" (as string
 * concatenation writes it).
 */
object MessageJoiner {
    /** Appends [parts] to [builder] and returns the whole text. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: String?): String {
        for (part in parts) {
            builder.append(part)
        }
        // The builder is changed in place, so any text it held before the call begins the result.
        return builder.toString()
    }

    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
