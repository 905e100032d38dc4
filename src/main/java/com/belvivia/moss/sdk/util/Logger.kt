/*
 * Keeps an app log file in the external cache directory in which every record is
 * DEFLATE-compressed, AES/CBC-encrypted and Base64-encoded onto its own line. writeLog adds a
 * timestamp to a message and appends it from a background coroutine through addNewLine.
 * checkLogFile trims the file from the front once it passes the size cap, both at startup and
 * whenever getCurrentLogFile is called. getDecryptedLogFile reverses each line into a separate
 * plain-text copy for viewing or export. Base64 with NO_WRAP emits no line breaks, so one record
 * always equals one line, which both the trimming and the decryption loops rely on.
 */
package com.belvivia.moss.sdk.util

import android.util.Base64
import android.util.Log
import activitytracker.AppConfig
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object Logger {
    private const val TAG = "Logger"
    private const val LOG_FILE_NAME = "app_logs.log"
    /**
     * Trimming starts only above 20 MiB and cuts back to about 15 MiB, so checks at sizes between
     * the two leave the file alone.
     */
    private const val MAX_FILE_SIZE = 20L * 1024 * 1024
    private const val TARGET_FILE_SIZE = 15L * 1024 * 1024

    // 加密相关
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val SECRET_KEY = "CHANGE_ME_16BYTE"
    private val FIXED_IV = "a3k8m2n9p5q7r1s6".toByteArray()

    /**
     * Resolved once, on first use of the object, so AppConfig must already hold a context by then.
     */
    private val logFile = File(AppConfig.getContext().externalCacheDir, LOG_FILE_NAME)
    /**
     * SupervisorJob keeps one failed write coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneId.systemDefault())

    private val secretKeySpec = SecretKeySpec(SECRET_KEY.toByteArray(), ALGORITHM)

    /**
     * An existing file is trimmed asynchronously so first use does not block on reading up to 20
     * MiB; a missing file is only created.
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

    /**
     * 对日志内容进行压缩和加密
     */
    private fun compressAndEncrypt(content: String): String {
        // The output is compressed, then encrypted, then Base64-encoded; decryptAndDecompress
        // undoes these steps in reverse order.
        val byteArrayOutputStream = ByteArrayOutputStream()
        val deflater = Deflater(Deflater.BEST_COMPRESSION)

        try {
            // 压缩
            DeflaterOutputStream(byteArrayOutputStream, deflater).use { deflaterOutputStream ->
                deflaterOutputStream.write(content.toByteArray(Charsets.UTF_8))
            }

            val compressedData = byteArrayOutputStream.toByteArray()

            // 加密
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val iv = IvParameterSpec(FIXED_IV)
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv)

            val encryptedData = cipher.doFinal(compressedData)
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP)

        } finally {
            // A Deflater passed in explicitly is not ended when the stream closes, so its native
            // memory is released here.
            deflater.end()
        }
    }

    /**
     * 对日志内容进行解密和解压缩
     */
    private fun decryptAndDecompress(encryptedContent: String): String {
        val encryptedData = Base64.decode(encryptedContent, Base64.NO_WRAP)

        // 解密
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val iv = IvParameterSpec(FIXED_IV)
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)

        // doFinal throws on bad padding or altered data; getDecryptedLogFile catches that per
        // line.
        val decryptedData = cipher.doFinal(encryptedData)

        // 解压缩
        val inflater = Inflater()
        try {
            return InflaterInputStream(decryptedData.inputStream(), inflater).use { inflaterInputStream ->
                inflaterInputStream.readBytes().toString(Charsets.UTF_8)
            }
        } finally {
            // The Inflater supplied to the stream is likewise not ended by closing it, so it is
            // ended here.
            inflater.end()
        }
    }

    fun addNewLine(content: String) {
        try {
            val encryptedContent = compressAndEncrypt(content)
            // The trailing newline ends the record; the Base64 text itself never contains one.
            logFile.appendText("$encryptedContent\n")
        } catch (e: Throwable) {
            Log.e(TAG, "addNewLine encryption error: ${e.stackTraceToString()}")
        }
    }

    private fun checkLogFile(): Boolean {
        try {
            Log.d(TAG, "checkLogFile() start!")
            // A file of exactly 20 MiB returns here untouched. Any exception in the trim path
            // below returns false instead.
            if (!logFile.exists() || logFile.length() <= MAX_FILE_SIZE) {
                Log.d(TAG, "checkLogFile() end!")
                return true
            }

            val tempFile = File(AppConfig.getContext().externalCacheDir, "app_logs.tmp")
            tempFile.deleteOnExit()
            if (tempFile.exists()) {
                tempFile.delete()
            }
            tempFile.createNewFile()

            val fileSize = logFile.length()
            // For example, a 21 MiB file skips 6 MiB, which usually lands inside a record. That is
            // why the first line read is dropped.
            val bytesToSkip = fileSize - TARGET_FILE_SIZE

            FileInputStream(logFile).use { fis ->
                fis.skip(bytesToSkip)

                BufferedReader(InputStreamReader(fis, Charsets.UTF_8), 8192).use { reader ->
                    // Skip the first, possibly partial, line after seeking
                    reader.readLine()

                    BufferedWriter(OutputStreamWriter(FileOutputStream(tempFile), Charsets.UTF_8), 8192).use { writer ->
                        reader.useLines { lines ->
                            lines.forEach { line ->
                                writer.write(line)
                                writer.newLine()
                            }
                        }
                    }
                }
            }

            // The original is replaced only if it could be deleted first. If either step fails,
            // the method still reports true.
            if (logFile.delete() && tempFile.renameTo(logFile)) {
                val newSize = logFile.length()
                Log.d(TAG, "log file trim success, reduced from ${fileSize / 1024}KB to ${newSize / 1024}KB")
            }

            Log.d(TAG, "checkLogFile() end!")
            return true
        } catch (e: Exception) {
            Log.e(TAG, "checkLogFile error: ${e.message}")
            return false
        }
    }

    @Synchronized
    fun getCurrentLogFile(): File? {
        // Trimming runs before the file is handed out. Null means the check threw.
        val result = checkLogFile()
        return if (result) logFile else null
    }

    /**
     * 获取解密后的日志内容（用于查看或导出）
     */
    @Synchronized
    fun getDecryptedLogFile(): File? {
        try {
            if (!logFile.exists()) {
                return null
            }

            // The name is fixed, so each call overwrites the previous decrypted copy.
            val tempDecryptedFile = File(AppConfig.getContext().externalCacheDir, "app_logs_decrypted.tmp")
            tempDecryptedFile.deleteOnExit()
            if (tempDecryptedFile.exists()) {
                tempDecryptedFile.delete()
            }
            tempDecryptedFile.createNewFile()

            BufferedReader(InputStreamReader(FileInputStream(logFile), Charsets.UTF_8), 8192).use { reader ->
                BufferedWriter(OutputStreamWriter(FileOutputStream(tempDecryptedFile), Charsets.UTF_8), 8192).use { writer ->
                    reader.useLines { lines ->
                        lines.forEach { encryptedLine ->
                            try {
                                val decryptedContent = decryptAndDecompress(encryptedLine)
                                writer.write(decryptedContent)
                                writer.newLine()
                            } catch (e: Exception) {
                                // A line that fails Base64 decoding, decryption or inflation is
                                // copied through unchanged instead of aborting the export.
                                Log.w(TAG, "Failed to decrypt line, writing as plain text: ${e.message}")
                                writer.write(encryptedLine)
                                writer.newLine()
                            }
                        }
                    }
                }
            }

            return tempDecryptedFile
        } catch (e: Exception) {
            Log.e(TAG, "getDecryptedLogFile error: ${e.message}")
            return null
        }
    }

    @Synchronized
    fun decryptLogFile(): Boolean {
        // True exactly when a decrypted copy could be produced; the copy stays on disk but is not
        // returned.
        return getDecryptedLogFile() != null
    }

    /**
     * Exposes the millisecond-precision, system-time-zone formatter used for record prefixes.
     */
    fun getFormatter() = formatter

    fun writeLog(tag: String, msg: String) {
        // Returns at once. The timestamp is taken inside the coroutine, so it marks when the write
        // runs rather than when writeLog was called.
        scope.launch {
            try {
                addNewLine("${formatter.format(Instant.now())} $tag : $msg")
            } catch (e: Exception) {
                Log.e(TAG, "writeLog error: ${e.message}")
            }
        }
    }
}
