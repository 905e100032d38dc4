/*
 * Every overload ends in log(priority, tag, msg), which writes one Log.println entry. The LogLevel
 * overloads turn the level into its priority and append a throwable's stack trace to the message
 * after a newline. The short helpers (d, debug, info, warn, error) always log with no tag, so
 * their entries carry TAG.
 */
package logging

import android.util.Log

/**
 * The domain SDK's log. Every entry goes to android.util.Log under [TAG] unless a tag is given;
 * priorities are android.util.Log's (4 info, 5 warn, ...).
 */
object SdkLogger {
    const val TAG = "SwipSdk"

    /** Writes [msg] at [type]; a [t] given is appended with its stack trace. */
    @JvmStatic
    fun log(tag: String? = null, type: LogLevel, msg: String, t: Throwable? = null) =
        log(type.priority, tag, if (t == null) msg else msg + "\n" + Log.getStackTraceString(t))

    /**
     * Same as the LogLevel overload, but every argument must be passed because none has a default.
     */
    fun logWithLevel(tag: String?, type: LogLevel, msg: String, t: Throwable?) = log(tag, type, msg, t)

    /** Writes [msg] at android.util.Log [priority]. */
    @JvmStatic
    fun log(priority: Int, tag: String?, msg: String) {
        // A null tag falls back to TAG, so every untagged entry from this object appears under
        // SwipSdk.
        Log.println(priority, tag ?: TAG, msg)
    }

    /** Writes [msg] at android.util.Log [priority], with the stack trace of [t] when given. */
    @JvmStatic
    fun log(priority: Int, msg: String, t: Throwable?) =
        log(priority, null, if (t == null) msg else msg + "\n" + Log.getStackTraceString(t))

    fun d(msg: String) = log(tag = null, type = LogLevel.DEBUG, msg = msg)
    fun debug(msg: String) = log(tag = null, type = LogLevel.DEBUG, msg = msg)
    fun info(msg: String) = log(tag = null, type = LogLevel.INFO, msg = msg)
    fun warn(msg: String) = log(tag = null, type = LogLevel.WARN, msg = msg)
    fun error(message: String, cause: Throwable? = null) = log(null, LogLevel.ERROR, message, cause)
}

/** Writes [msg] at android.util.Log [priority] under [tag]. */
fun logMessage(priority: Int, tag: String?, msg: String) = SdkLogger.log(priority, tag, msg)
