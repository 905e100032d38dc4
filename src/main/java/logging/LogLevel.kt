/*
 * Maps each SDK log level to the android.util.Log priority SdkLogger writes it at; the last level,
 * FATAl, is written at ASSERT.
 */
package logging

import android.util.Log

/**
 * Levels of the domain SDK's log, each with the android.util.Log priority it is written at.
 */
enum class LogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    FATAl(Log.ASSERT),
}
