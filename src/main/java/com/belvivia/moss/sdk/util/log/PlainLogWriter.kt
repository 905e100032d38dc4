/*
 * Implements LogWriter by delegating both writing and current-file lookup directly to
 * LogFileManager.
 */
package com.belvivia.moss.sdk.util.log

import com.belvivia.moss.sdk.util.LogFileManager
import java.io.File

class PlainLogWriter : LogWriter {

    override fun writeLog(tag: String, msg: String) {
        LogFileManager.writeLog(tag, msg)
    }

    override fun getLogFile(): File? {
        return LogFileManager.getCurrentLogFile()
    }
}
