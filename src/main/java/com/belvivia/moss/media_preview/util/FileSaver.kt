package com.belvivia.moss.media_preview.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.net.toUri
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.util.getDisplayName
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import com.luck.picture.lib.entity.LocalMedia
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import activitytracker.AppConfig
import okhttp3.Request
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.CancellationException

object FileSaver {

    /**
     * The sandbox copy (a cropped picture's cut) when there is one; otherwise realPath wins over
     * path when it is non-empty.
     */
    fun resolveFilePath(media: LocalMedia): String {
        return if (!media.sandboxPath.isNullOrEmpty()) {
            media.sandboxPath
        } else if (!media.realPath.isNullOrEmpty()) {
            media.realPath
        } else {
            media.path
        }
    }

    /**
     * Returns a type only for android.resource URIs whose last segment parses as an integer
     * resource ID; named-resource URIs and all other schemes give null.
     */
    fun getResourceMimeType(uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            try {
                val resId = uri.lastPathSegment?.toIntOrNull()

                return if (resId != null) {
                    // 核心：通过资源 ID 获取后缀名
                    val resources = AppConfig.context.resources
                    // An unknown ID makes these lookups throw, which the catch below turns into
                    // null.
                    val resName = resources.getResourceEntryName(resId)
                    val resType = resources.getResourceTypeName(resId)

                    // Any mipmap or drawable is reported as image/png whatever its real format;
                    // raw entries are matched by a case-insensitive name suffix.
                    when (resType) {
                        "mipmap", "drawable" -> "image/png"
                        "raw" -> {
                            if (resName.endsWith(".mp3", true)) "audio/mpeg"
                            else if (resName.endsWith(".mp4", true)) "video/mp4"
                            else "application/octet-stream"
                        }

                        else -> null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                L.e(e)
                return null
            }
        }
        return null
    }

    /**
     * Returns the inserted row's URI string, or an empty string when the insert yields null or
     * anything throws; callers treat the empty string as failure. RELATIVE_PATH needs API 29, so
     * callers reach this only on Q and later.
     */
    @SuppressLint("WrongConstant")
    fun saveToMediaStore(
        fileName: String,
        mimeType: String?,
        buffered: BufferedSource,
        contentResolver: ContentResolver
    ): String {
        try {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            }
            val targetUri: Uri
            // 分流写入
            if (mimeType != null && mimeType.contains("image")) {
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separatorChar + "Velrivel"
                )
                targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else if (mimeType != null && mimeType.contains("video")) {
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separatorChar + "Velrivel"
                )
                targetUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                // 音频/其他：放入外部的 Downloads 目录
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + File.separatorChar + "Velrivel"
                )
                targetUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            }

            // A null insert returns early, before the source is read at all.
            val uri = contentResolver.insert(
                targetUri,
                contentValues
            ) ?: return ""

            // The source is drained here but never closed; closing it is left to the caller.
            contentResolver.openOutputStream(uri)?.use { outputStream ->
                buffered.readAll(outputStream.sink())
            }
            return uri.toString() // 返回它的字符串格式路径
        } catch (e: Exception) {
            L.e(e)
        }
        return ""
    }

    /**
     * Writes directly to the public Pictures/Velrivel folder, so it needs storage permission on the
     * older releases that reach it; an existing file with the same name is overwritten.
     */
    fun saveToPictures(fileName: String, buffered: BufferedSource, context: Context): String {
        // Exceptions are not caught here; every caller wraps the call and forwards them to its
        // error callback. A failed mkdirs only shows up when opening the output stream throws.
        val picturesDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Velrivel"
        )
        if (!picturesDir.exists()) picturesDir.mkdirs()

        val outputFile = File(picturesDir, fileName)
        outputFile.outputStream().use { outputStream ->
            buffered.readAll(outputStream.sink())
        }
        // Registers the file with the media scanner so galleries pick it up; the scan is
        // asynchronous with no callback, so the return does not wait for it.
        MediaScannerConnection.scanFile(context, arrayOf(outputFile.toString()), null, null)
        return outputFile.absolutePath
    }


    /**
     * The whole bitmap is compressed to an in-memory JPEG at quality 100 before saving. On Q+ the
     * display name is a bare UUID with no extension, while the pre-Q paths append ".jpeg".
     * Callbacks arrive synchronously on the caller's thread or later from an IO coroutine after
     * the permission prompt.
     */
    @JvmStatic
    fun saveBitmap(
        bitmap: Bitmap,
        context: Context,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        try {
            // 1️⃣ Bitmap → ByteArray
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            // Holding the bytes in a ByteArrayInputStream lets the permission coroutine read them
            // after this method has returned.
            val inputStream = ByteArrayInputStream(outputStream.toByteArray())

            // 2️⃣ 同步保存逻辑（不使用 suspend）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fileName = UUID.randomUUID().toString()
                val mimeType = "image/jpeg"
                val buffered = inputStream.source().buffer()
                val contentResolver = context.contentResolver
                val result = saveToMediaStore(fileName, mimeType, buffered, contentResolver)
                // An empty string from saveToMediaStore means the save did not complete and is
                // delivered through onError.
                if (result.isEmpty()) {
                    onError.invoke(Exception("save to media store failed"))
                    return
                }
                onSuccess.invoke(result) // 同步回调成功
                return
            }

            // Android 9 及以下
            val needPermissions = PermissionChecker.getMissingPermissions()

            if (!needPermissions.isEmpty()) {
                // 🔹 异步请求权限（放在 CoroutineScope）
                CoroutineScope(Dispatchers.IO).launch {
                    val resultCode =
                        Router.with(AppContextHolder.context)
                            .host("call")
                            .path("/permission")
                            .putStringArray("notGrantedPermissions", needPermissions)
                            .requestCodeRandom()
                            .resultCodeAwait()

                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            val fileName = UUID.randomUUID().toString() + ".jpeg"
                            val localPath = saveToPictures(fileName, inputStream.source().buffer(), context)
                            onSuccess.invoke(localPath)
                        } catch (e: Exception) {
                            onError.invoke(e)
                        }
                    } else {
                        onError.invoke(Exception("permission denied"))
                    }
                }
            } else {
                // 🔹 已有权限，直接保存
                try {
                    val fileName = UUID.randomUUID().toString() + ".jpeg"
                    val localPath = saveToPictures(fileName, inputStream.source().buffer(), context)
                    onSuccess.invoke(localPath)
                } catch (e: Exception) {
                    onError.invoke(e)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown; every other failure is printed and sent to onError.
            if (e is CancellationException) throw e
            e.printStackTrace()
            onError.invoke(e)
        }
    }

    /**
     * Any URL containing "http" anywhere, in any case, is downloaded; everything else is treated
     * as local. isImage, progressListener and fileName are only passed to the download path, and
     * local saves take their name from the URI's display name or the file name instead.
     */
    fun saveFile(
        context: Context,
        url: String,
        isImage: Boolean,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit,
        progressListener: ((Int, Long, Long) -> Unit)? = null,
        fileName: String? = null,
    ) {
        val lowerUrl = url.lowercase()
        if (!lowerUrl.contains("http")) {
            //认为它是本地文件
            try {
                var buffered: BufferedSource? = null
                //目标文件名
                var destFileName = ""
                val mimeType: String? = if (url.contains("content://")) {
                    val fileUri = url.toUri()
                    val inputStream = AppConfig.context.contentResolver.openInputStream(fileUri)
                    // If the resolver returns no stream, buffered stays null and the "buffer is
                    // null" error below is reported.
                    if (inputStream != null) buffered = Buffer().write(inputStream.readBytes())
                    destFileName = fileUri.getDisplayName() ?: UUID.randomUUID().toString()
                    AppConfig.context.contentResolver.getType(fileUri) ?: "*/*"
                } else if (url.contains(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                    val fileUri = url.toUri()
                    val inputStream = AppConfig.context.contentResolver.openInputStream(fileUri)
                    if (inputStream != null) buffered = Buffer().write(inputStream.readBytes())
                    destFileName = fileUri.getDisplayName() ?: UUID.randomUUID().toString()
                    val type = getResourceMimeType(fileUri)
                    type ?: "*/*"
                } else {
                    // A missing file throws here and is reported through the outer catch.
                    // guessContentTypeFromName may return null, which also routes to Downloads.
                    val file = File(url)
                    buffered = file.source().buffer()

                    destFileName = file.name
                    URLConnection.guessContentTypeFromName(url)
                }
                if (null == buffered) {
                    onError.invoke(Exception("buffer is null"))
                    return
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentResolver = AppConfig.context.contentResolver
                    val result = saveToMediaStore(destFileName, mimeType, buffered, contentResolver)
                    if (result.isEmpty()) onError.invoke(Exception("save to media store failed"))
                    else onSuccess.invoke(result)
                } else {
                    // Android 9 及以下
                    val needPermissions = PermissionChecker.getMissingPermissions()
                    if (!needPermissions.isEmpty()) {
                        // The opened source is captured by the coroutine, so a plain file stays
                        // open until the permission result arrives and saveToPictures drains it.
                        CoroutineScope(Dispatchers.IO).launch {
                            val resultCode =
                                Router.with(AppContextHolder.context)
                                    .host("call")
                                    .path("/permission")
                                    .putStringArray("notGrantedPermissions", needPermissions)
                                    .requestCodeRandom()
                                    .resultCodeAwait()

                            if (resultCode == Activity.RESULT_OK) {
                                try {
                                    val finalPath = saveToPictures(
                                        destFileName,
                                        buffered,
                                        AppConfig.context
                                    )
                                    onSuccess(finalPath)
                                } catch (e: Exception) {
                                    onError(e)
                                }
                            } else {
                                onError(Exception("permission denied"))
                            }
                        }
                    } else {
                        // 已有权限，直接保存
                        try {
                            val finalPath = saveToPictures(
                                destFileName,
                                buffered,
                                AppConfig.context
                            )
                            onSuccess(finalPath)
                        } catch (e: Exception) {
                            onError(e)
                        }
                    }
                }
            } catch (e: Exception) {
                L.e(e)
                onError.invoke(e)
            }
            return
        }
        // enqueue returns immediately; FileSaveCallback then runs on an OkHttp thread and invokes
        // onSuccess or onError from there.
        HttpModule.okHttpClient.newCall(Request.Builder().get().url(url).build())
            .enqueue(FileSaveCallback(onError, fileName, isImage, progressListener, context, onSuccess))
    }

    /**
     * Counts the bytes passing through a source and reports a whole-number percentage of
     * contentLength after each successful read; the end-of-stream read (-1) reports nothing. The
     * count starts at zero for each instance, so wrapping a new source restarts progress.
     */
    class ProgressSource(
        private val source: Source,
        private val contentLength: Long,
        private val progressListener: ((Int, Long, Long) -> Unit)?
    ) : ForwardingSource(source) {
        private var bytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val result = super.read(sink, byteCount)
            if (result != -1L) {
                bytesRead += result
                // Long arithmetic truncated to Int: with contentLength 20000, 8192 bytes read
                // gives 819200 / 20000 = 40, and 16384 bytes gives 81.
                val progress = (bytesRead * 100 / contentLength).toInt()
                progressListener?.invoke(progress, bytesRead, contentLength)
            }
            return result
        }
    }


}
