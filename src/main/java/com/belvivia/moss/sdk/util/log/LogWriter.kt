/*
 * Contract for log sinks: write tagged messages, expose the current file, possibly null.
 */
package com.belvivia.moss.sdk.util.log

import java.io.File

interface LogWriter {
    fun writeLog(tag: String, msg: String)
    fun getLogFile(): File?
}
