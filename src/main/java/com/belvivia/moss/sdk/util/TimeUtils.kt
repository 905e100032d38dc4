package com.belvivia.moss.sdk.util

import activitytracker.AppConfig
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Calendar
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

    private const val MINUTE = 60L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR
    private const val WEEK = 7 * DAY

    /** How long after recalling a text message it may still be edited again, in ms. */
    private const val RECALL_EDIT_PERIOD = 5 * 60 * 1000L

    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    private fun calendar(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    private fun sameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    /**
     * The time of a chat in the chat list (Unix seconds): the clock time today, "Yesterday", the
     * weekday within a week, else the date.
     */
    @JvmStatic
    fun conversationRoomTime(seconds: Long?): String {
        if (seconds == null || seconds <= 0) return ""
        val millis = seconds * 1000
        val now = calendar(System.currentTimeMillis())
        val then = calendar(millis)
        val yesterday = calendar(System.currentTimeMillis() - DAY * 1000)
        return when {
            sameDay(now, then) -> format("HH:mm", millis)
            sameDay(yesterday, then) -> "Yesterday"
            System.currentTimeMillis() - millis < WEEK * 1000 -> format("EEEE", millis)
            now.get(Calendar.YEAR) == then.get(Calendar.YEAR) -> format("MM/dd", millis)
            else -> format("yyyy/MM/dd", millis)
        }
    }

    /** The date shown between messages (Unix seconds). */
    @JvmStatic
    fun messageDate(seconds: Long): String {
        val millis = seconds * 1000
        val now = calendar(System.currentTimeMillis())
        val then = calendar(millis)
        return when {
            sameDay(now, then) -> format("HH:mm", millis)
            now.get(Calendar.YEAR) == then.get(Calendar.YEAR) -> format("MM-dd HH:mm", millis)
            else -> format("yyyy-MM-dd HH:mm", millis)
        }
    }

    /** A duration in ms as "mm:ss", or "H:mm:ss" from an hour on. */
    @JvmStatic
    fun formatMilliseconds(millis: Long): String {
        val total = millis.coerceAtLeast(0) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val sec = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, sec) else String.format(Locale.US, "%02d:%02d", m, sec)
    }

    /** Whether two message times (Unix seconds) lie within a day of each other: no date row between them. */
    fun oneDayAround(a: Long, b: Long): Boolean = kotlin.math.abs(a - b) < DAY

    /** Unix seconds three days ago. */
    @JvmStatic
    fun get3DayAgo(): Long = currentTimestamp() - 3 * DAY

    /** The last millisecond of the month that [millis] falls in. */
    @JvmStatic
    fun getLastTimestampByMonth(millis: Long): Long = calendar(millis).apply {
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
    }.timeInMillis

    /** The last millisecond of the year that [millis] falls in. */
    @JvmStatic
    fun getLastTimestampByYear(millis: Long): Long = calendar(millis).apply {
        set(Calendar.MONTH, Calendar.DECEMBER)
        set(Calendar.DAY_OF_MONTH, 31)
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
    }.timeInMillis

    /** How long ago a moments post was made (Unix seconds). */
    @JvmStatic
    fun getMomentsPostTime(seconds: Long): String {
        val diff = (currentTimestamp() - seconds).coerceAtLeast(0)
        return when {
            diff < MINUTE -> "Just now"
            diff < HOUR -> "${diff / MINUTE} min ago"
            diff < DAY -> "${diff / HOUR} h ago"
            diff < 2 * DAY -> "Yesterday"
            diff < WEEK -> "${diff / DAY} days ago"
            else -> format("yyyy-MM-dd", seconds * 1000)
        }
    }

    /** Unix seconds as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun getYYYYMMDDHHmm(seconds: Long): String = format("yyyy-MM-dd HH:mm", seconds * 1000)

    /** Milliseconds as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun getYYYYMMDDHHmmByMs(millis: Long?): String = if (millis == null || millis <= 0) "" else format("yyyy-MM-dd HH:mm", millis)

    /** Whether a message recalled at [recallTime] may still be edited again at [now] (both ms). */
    @JvmStatic
    fun isWithinValidPeriod(recallTime: Long, now: Long): Boolean = now - recallTime in 0..RECALL_EDIT_PERIOD

    /**
     * A burn-after-read TTL in seconds as (count, unit, label): the largest of week, day, hour,
     * minute and second that divides it, e.g. 172800 gives (2, "day", "2 days").
     */
    @JvmStatic
    fun parseTTL(ttl: Long): Triple<Long, String, String> {
        val (size, unit) = when {
            ttl > 0 && ttl % WEEK == 0L -> WEEK to "week"
            ttl > 0 && ttl % DAY == 0L -> DAY to "day"
            ttl > 0 && ttl % HOUR == 0L -> HOUR to "hour"
            ttl > 0 && ttl % MINUTE == 0L -> MINUTE to "minute"
            else -> 1L to "second"
        }
        val count = ttl / size
        return Triple(count, unit, "$count $unit" + if (count == 1L) "" else "s")
    }

    /** A time in seconds as whole days, rounded up. */
    @JvmStatic
    fun parseTimeInDay(seconds: Long): Long = (seconds + DAY - 1) / DAY

    /** Seconds as whole hours, rounded up. */
    @JvmStatic
    fun secondsToHours(seconds: Long): Long = (seconds + HOUR - 1) / HOUR

    /** A Unix-seconds time as "yyyy-MM-dd HH:mm:ss" for logs; null stays "null". */
    @JvmStatic
    fun getTime(seconds: Long?): String =
        if (seconds == null) "null" else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(seconds * 1000))
}

/** The server's current time in Unix seconds, the created_at of new events. */
fun getCurrentTimeInSeconds(): Long = TimeUtils.currentTimestamp()
