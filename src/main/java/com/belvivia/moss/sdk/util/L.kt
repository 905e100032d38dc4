package com.belvivia.moss.sdk.util

import android.util.Log
import com.belvivia.moss.sdk.util.log.LogDispatcher

/**
 * The app's log: each line goes to logcat under the tag "Moss" and to the log file that
 * LogDispatcher keeps (the one the feedback screen uploads). A message with arguments is a
 * String.format pattern; a Throwable is written with its stack trace.
 */
object L {
    private const val TAG = "Moss"

    @JvmStatic
    fun v(msg: Any?, vararg args: Any?) = log(Log.VERBOSE, null, msg, args)

    @JvmStatic
    fun d(msg: Any?, vararg args: Any?) = log(Log.DEBUG, null, msg, args)

    @JvmStatic
    fun i(msg: Any?, vararg args: Any?) = log(Log.INFO, null, msg, args)

    /** A plain line of the call flow, logged at info level. */
    @JvmStatic
    fun l(msg: Any?, vararg args: Any?) = log(Log.INFO, null, msg, args)

    @JvmStatic
    fun w(msg: Any?, vararg args: Any?) = log(Log.WARN, null, msg, args)

    @JvmStatic
    fun e(msg: Any?, vararg args: Any?) = log(Log.ERROR, null, msg, args)

    @JvmStatic
    fun e(throwable: Throwable?, msg: String?) = log(Log.ERROR, throwable, msg, emptyArray())

    private fun log(priority: Int, throwable: Throwable?, msg: Any?, args: Array<out Any?>) {
        val text = StringBuilder().apply {
            when {
                msg is Throwable -> append(Log.getStackTraceString(msg))
                msg is String && args.isNotEmpty() && msg.contains('%') ->
                    append(try { String.format(msg, *args) } catch (e: Exception) { msg + " " + args.joinToString(" ") })
                else -> {
                    append(msg.toString())
                    args.forEach { append(' ').append(if (it is Throwable) Log.getStackTraceString(it) else it.toString()) }
                }
            }
            if (throwable != null) append('\n').append(Log.getStackTraceString(throwable))
        }.toString()
        Log.println(priority, TAG, text)
        try {
            LogDispatcher.writeLog(TAG, text)
        } catch (e: Throwable) {
            // The log file needs the app context; before it is set, lines only reach logcat.
        }
    }
}
