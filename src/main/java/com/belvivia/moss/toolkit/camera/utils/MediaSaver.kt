/*
 * Publishes a captured file through the MediaStore. It inserts a row with the name, the MIME type
 * and, from Android 10, the Pictures or Movies path, then streams the file's bytes into it. If the
 * provider returns no row, the file is copied into an app folder and a file uri is returned. Any
 * exception is logged and gives null.
 */
package com.belvivia.moss.toolkit.camera.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.belvivia.moss.sdk.util.L
import java.io.File

/**
 * Copies a captured photo or video into the shared media library (Pictures/Movies) and returns its
 * uri, or null when the copy fails.
 */
object MediaSaver {
    enum class MediaType(val mimeType: String, val directory: String) {
        IMAGE("image/jpeg", Environment.DIRECTORY_PICTURES),
        VIDEO("video/mp4", Environment.DIRECTORY_MOVIES),
    }

    /**
     * save only forwards to saveMedia, so both give the same result.
     */
    fun save(context: Context, file: File, type: MediaType): Uri? = saveMedia(context, file, type)

    fun saveMedia(context: Context, file: File, type: MediaType): Uri? = try {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, type.mimeType)
            // RELATIVE_PATH exists only from API 29, so older devices omit it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, type.directory)
            }
        }
        val collection = if (type == MediaType.IMAGE) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val uri = context.contentResolver.insert(collection, values)
        if (uri != null) {
            context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
            uri
        } else {
            // No media provider answers (a device without shared storage): the copy goes to the
            // app's own folder of that media type.
            val dir = context.getExternalFilesDir(type.directory) ?: File(context.filesDir, type.directory)
            dir.mkdirs()
            // Saving a file with the same name again replaces the earlier copy.
            val copy = file.copyTo(File(dir, file.name), overwrite = true)
            Uri.fromFile(copy)
        }
    } catch (e: Exception) {
        L.e(e)
        null
    }
}
