/*
 * Helpers that check, locate, size, zip and delete files and content URIs, taking the app context
 * from AppConfig where none is passed. Size lookups go through getContentSize, which asks the
 * content resolver's SIZE column first and falls back to getDescriptorSize when the column is
 * missing or the query fails. The query and read helpers catch failures and return false or null
 * instead of throwing, while zipFile declares IOException.
 */
package com.belvivia.moss.base.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import coil.Coil
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileUtils {

    fun isReadableFile(file: File): Boolean {
        if (file.exists() && file.isFile && file.canRead()) {
            try {
                // Reading one byte catches files that pass the exists and canRead checks but still
                // fail to open or read. An empty file returns -1 without throwing, so it counts as
                // readable.
                FileInputStream(file).use { it.read() }
                return true
            } catch (e: Exception) {
                // unreadable, reported as false
            }
        }
        return false
    }

    @JvmStatic
    fun getCachedFile(any: Any?): File? {
        // Only null or a String gets past this check, and a null or empty string still falls
        // through, so every other argument type yields null.
        if (any == null || any is String) {
            if ((any as String?)?.isNotEmpty() == true) {
                // The string itself is the disk-cache key. The result is null when Coil has no
                // disk cache or holds no entry for that key.
                val cache = Coil.imageLoader(AppConfig.getContext()).diskCache?.openSnapshot(any as String)
                return cache?.use { it.data.toFile() }
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun zipFile(fileToZip: File): File {
        // The archive always goes to "temp.zip" beside the source, so each call replaces the
        // previous archive in that directory.
        val zipFile = File(fileToZip.parentFile, "temp.zip")
        if (zipFile.exists()) {
            zipFile.delete()
        }

        ZipOutputStream(FileOutputStream(zipFile)).use { zipOutputStream ->
            val zipEntry = ZipEntry(fileToZip.name)
            // The archive holds one entry named after the file; directory contents are not walked.
            zipOutputStream.putNextEntry(zipEntry)
            FileInputStream(fileToZip).use { fileInputStream ->
                fileInputStream.copyTo(zipOutputStream)
            }
            zipOutputStream.closeEntry()
        }
        return zipFile
    }

    fun getFileUri(file: File): Uri? {
        return try {
            val context = AppConfig.getContext()
            // The authority is the package name plus ".fileprovider". A file outside that
            // provider's configured paths raises IllegalArgumentException, which is reported as
            // null.
            FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }

    fun getDescriptorSize(uri: Uri): Long? {
        return try {
            val descriptor = AppConfig.getContext().contentResolver.openAssetFileDescriptor(uri, "r")
            descriptor?.use {
                val length = it.length
                // A zero or negative length, such as an unknown length of -1, yields null rather
                // than a size.
                if (length > 0) {
                    return length
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Files named exactly "mmkv" or "mmkv.crc" survive at any depth. A directory is deleted only
     * if it is empty after recursion, so every ancestor of a kept file also stays.
     */
    fun deleteRecursivelyExceptMmkv(file: File) {
        val exclude = setOf("mmkv", "mmkv.crc")

        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursivelyExceptMmkv(it) }
            // The directory is listed again after recursion, so the emptiness check sees what is
            // left. A null listing also leads to a delete attempt.
            if (file.listFiles().isNullOrEmpty()) {
                file.delete()
            }
        } else {
            if (file.name !in exclude) {
                file.delete()
            }
        }
    }

    fun getDisplayName(uri: Uri): String? {
        return try {
            val cursor = AppConfig.getContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    // A provider without the DISPLAY_NAME column gives -1 here, which yields null.
                    val colIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (colIndex != -1) it.getString(colIndex) else null
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getContentSize(uri: Uri): Long? {
        try {
            val cursor = AppConfig.getContext().contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            // If the query returns a null cursor, the result is null and the descriptor fallback
            // is not tried.
            return cursor?.use {
                if (it.moveToFirst()) {
                    val colIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    // A cursor whose row lacks SIZE falls back to the descriptor length, as does
                    // an empty cursor.
                    if (colIndex >= 0) {
                        it.getLong(colIndex)
                    } else {
                        getDescriptorSize(uri)
                    }
                } else {
                    getDescriptorSize(uri)
                }
            }
        } catch (e: Exception) {
            L.e(e)
            return getDescriptorSize(uri)
        }
    }

    fun isUriReadable(context: Context, uri: Uri): Boolean {
        // A thrown exception and a null stream both end in false.
        val inputStream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: return false

        return try {
            // One byte is enough to prove access; an empty stream still counts as readable.
            inputStream.use { it.read() }
            true
        } catch (e: Exception) {
            false
        }
    }
}
