/*
 * Implements LogWriter by forwarding each call to Logger, and adds decryptLogFile and
 * getDecryptedLogFile, which also just return Logger's results.
 */
package com.belvivia.moss.sdk.util.log

import com.belvivia.moss.sdk.util.Logger
import java.io.File

class EncryptedLogWriter : LogWriter {

    override fun writeLog(tag: String, msg: String) {
        Logger.writeLog(tag, msg)
    }

    override fun getLogFile(): File? {
        return Logger.getCurrentLogFile()
    }

    fun decryptLogFile(): Boolean {
        return Logger.decryptLogFile()
    }

    fun getDecryptedLogFile(): File? {
        return Logger.getDecryptedLogFile()
    }
}
