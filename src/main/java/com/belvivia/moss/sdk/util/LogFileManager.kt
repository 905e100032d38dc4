/*
 * Appends timestamped lines to a log file in the app's external cache directory, using a
 * background IO coroutine scope. The file is cut back to its newest MAX_LINES lines by copying the
 * kept tail into a temp file and swapping it in. Trimming runs once when the object is first used,
 * if the file already exists, and again on every getCurrentLogFile call.
 */
package com.belvivia.moss.sdk.util

import android.util.Log
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import activitytracker.AppConfig

/**
 * log to file manager to
 * avoid storing too many logs, over {LogFileManager.MAX_LINES} the earliest will be delete
 */
object LogFileManager {
    private const val MAX_LINES = 40000
    private const val LOG_FILE = "velrivel.log"
    private const val TAG = "LogFileManager"
    private val logFile = File(AppConfig.context().externalCacheDir, LOG_FILE)
    /**
     * SupervisorJob keeps one failed write or trim from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        .withZone(ZoneId.systemDefault())

    /**
     * An existing file is trimmed asynchronously, so calls made right after first access may run
     * before the trim finishes.
     */
    init {
        try {
            if (logFile.exists()) {
                scope.launch {
                    checkLogFile()
                }
            } else {
                logFile.createNewFile()
            }
        } catch (e: Exception) {
            Log.e(TAG, "init error: ${e.message}")
        }
    }

    private fun addNewLine(content: String) {
        logFile.appendText("$content\n")
    }

    private fun checkLogFile(): Boolean {
        try {
            if (!logFile.exists()) return true

            val tmp = File(AppConfig.context().externalCacheDir, "velrivel.tmp")
            tmp.deleteOnExit()
            tmp.createNewFile()


            val lineCount = logFile.useLines { lines: Sequence<String> ->
                lines.count()
            }

            if (lineCount <= MAX_LINES) return true
            val removeCount = lineCount - MAX_LINES

            logFile.bufferedReader().use { input ->
                tmp.bufferedWriter().use { output ->
                    input.lineSequence().drop(removeCount).forEach { line ->
                        output.write(line)
                        output.newLine()
                    }
                }
            }
            // The original file is removed before the rename so the temp file can take its name;
            // if the rename fails after the delete, the trimmed lines remain only in velrivel.tmp,
            // which deleteOnExit removes when the process exits.
            if (logFile.delete() && tmp.renameTo(logFile)) {
                Log.d(TAG, "log file drop success")
            }
            // Returns true even when the delete or rename fails, so only a thrown exception makes
            // getCurrentLogFile return null.
            return true
        } catch (e: Exception) {
            Log.e(TAG, "checkLogFile error: ${e.message}")
            return false
        }
    }


    /**
     * Trims synchronously on the caller's thread before handing back the file.
     */
    fun getCurrentLogFile(): File? {
        if (checkLogFile()) return logFile

        return null
    }

    /**
     * The timestamp is taken when the coroutine runs, and IO threads may run launches out of
     * order, so file order can differ from call order.
     */
    fun writeLog(tag: String, msg: String) {
        scope.launch {
            try {
                addNewLine("${formatter.format(Instant.now())} $tag : $msg")
            } catch (e: Exception) {
                Log.e(TAG, "writeLog error: ${e.message}")
            }
        }
    }

}
