package com.belvivia.moss.sdk.util

import activitytracker.AppConfig
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Server time and the time formats of the app. Event times (created_at) are Unix seconds.
 */
object TimeUtils {

    /**
     * The offset of the server clock from this device, in seconds; null until /v1/timestamp has
     * answered once.
     */
    object TimestampHolder {
        @Volatile
        var interval: Long? = null
    }

    /**
     * Reads the server time from a /v1/timestamp response ({code, msg, data}, data in seconds or
     * milliseconds) and keeps its offset from the device clock, which AppConfig.serverTimeMillis
     * then applies.
     */
    @JvmStatic
    fun saveServerTime(response: Response) {
        try {
            val body = response.peekBody(64 * 1024).string()
            val map = MoshiUtil.fromJson<Map<String, Any?>>(body) ?: return
            val data = (map["data"] as? Number)?.toLong() ?: (map["data"] as? String)?.toLongOrNull() ?: return
            val serverSeconds = if (data > 100_000_000_000L) data / 1000 else data
            val offset = serverSeconds - System.currentTimeMillis() / 1000
            AppConfig.timeOffset = offset
            TimestampHolder.interval = offset
        } catch (e: Exception) {
            L.e(e)
        }
    }

    /** The server's current time in Unix seconds. */
    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis() / 1000 + (TimestampHolder.interval ?: 0L)

    /** A Unix-seconds time as "yyyy-MM-dd HH:mm:ss" for logs; null stays "null". */
    @JvmStatic
    fun getTime(seconds: Long?): String =
        if (seconds == null) "null" else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(seconds * 1000))
}

/** The server's current time in Unix seconds, the created_at of new events. */
fun getCurrentTimeInSeconds(): Long = TimeUtils.currentTimestamp()
