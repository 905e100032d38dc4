package com.belvivia.moss.sdk.util.log

import com.belvivia.moss.sdk.util.RemoteConfigUtils
import java.io.File

object LogDispatcher {

    /**
     * Chosen once at first use; later remote config changes do not switch writers.
     */
    private val logWriter: LogWriter by lazy {
        if (RemoteConfigUtils.getLogConfig().encryptLogEnabled) {
            EncryptedLogWriter()
        } else {
            PlainLogWriter()
        }
    }

    fun writeLog(tag: String, msg: String) {
        logWriter.writeLog(tag, msg)
    }

    fun getLogFile(): File? {
        return logWriter.getLogFile()
    }

    /** Deletes the current log file, so the next feedback sends only what is logged after it. */
    fun clearLog() {
        getLogFile()?.delete()
    }

    /**
     * Null whenever plain logging was chosen, so callers must handle both modes.
     */
    fun getEncryptedLogWriter(): EncryptedLogWriter? {
        return logWriter as? EncryptedLogWriter
    }
}
