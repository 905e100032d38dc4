/*
 * Writes the body of an OkHttp response to shared storage and reports either a saved location
 * string through onSuccess or an error through onFailure. On Android 10 (Q) and later the body
 * streams straight into MediaStore through FileSaver.saveToMediaStore. On older releases it
 * streams to Pictures/Velrivel when no permission is missing. Otherwise the body is first copied
 * to a cache temp file, because the response closes when onResponse returns, and a coroutine asks
 * for permission and saves from that copy. Each save source is wrapped in FileSaver.ProgressSource
 * with the response's content length so progressListener sees the bytes as they are written.
 */
package com.belvivia.moss.media_preview.util

import android.app.Activity
import android.content.Context
import android.os.Build
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.media_preview.util.FileSaver.ProgressSource
import com.belvivia.moss.media_preview.util.FileSaver.saveToMediaStore
import com.belvivia.moss.media_preview.util.FileSaver.saveToPictures
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * fileName may be null, in which case a timestamp name is built; isImage only picks that
 * fallback's extension; progressListener receives (percent, bytes read, content length).
 */
class FileSaveCallback(
    private val onFailure: (Throwable) -> Unit,
    private val fileName: String?,
    private val isImage: Boolean,
    private val progressListener: ((Int, Long, Long) -> Unit)?,
    private val context: Context,
    private val onSuccess: (String) -> Unit,
) : Callback {
    override fun onFailure(
        call: Call,
        e: IOException
    ) {
        // Transport-level failures (no response at all) are forwarded unchanged to onFailure.
        e.printStackTrace()
        onFailure.invoke(e)
    }

    override fun onResponse(
        call: Call,
        response: Response
    ) {
        try {
            // use closes the response when this block exits, including the early return below, so
            // any work that outlives the block must not read the body afterwards.
            response.use { resp ->
                if (!resp.isSuccessful) {
                    onFailure.invoke(Exception("Response is not successful"))
                    return
                }

                val body = resp.body
                if (null != body) {
                    val contentLength = body.contentLength()
                    val buffer = body.source()
                    // With fileName null and isImage true this is the current epoch millis
                    // followed by ".jpg"; otherwise the millis plus ".mp4".
                    val destFileName = fileName ?: "${System.currentTimeMillis()}.${if (isImage) "jpg" else "mp4"}"

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val contentResolver = context.contentResolver
                        // The target collection is chosen from this header, not from the file
                        // extension; a missing header gives null, which saveToMediaStore sends to
                        // Downloads.
                        val mimeType = resp.header("Content-Type")

                        // Progress callbacks fire on the OkHttp callback thread while MediaStore
                        // is being written.
                        val result = saveToMediaStore(
                            destFileName,
                            mimeType,
                            ProgressSource(buffer, contentLength, progressListener).buffer(),
                            contentResolver
                        )
                        // An empty string from saveToMediaStore means the save did not complete.
                        if (result.isEmpty()) onFailure.invoke(Exception("save to media store failed"))
                        else onSuccess.invoke(result)
                    } else {
                        // Pre-Q path: an empty missing-permission list means the public Pictures
                        // folder can be written right away.
                        val needPermissions = PermissionChecker.getMissingPermissions()
                        if (needPermissions.isEmpty()) {
                            // 🔹 权限已具备，直接保存
                            try {
                                val finalPath = saveToPictures(
                                    destFileName,
                                    ProgressSource(buffer, contentLength, progressListener).buffer(),
                                    context
                                )
                                onSuccess.invoke(finalPath)
                            } catch (e: Exception) {
                                onFailure.invoke(e)
                            }
                        } else {
                            // 🔸 权限未满足，弹出请求
                            // 响应在返回时关闭，需先读出响应体
                            val downloaded = File.createTempFile("download", null, context.cacheDir)
                            // The raw copy below is not wrapped in ProgressSource, so progress is
                            // only reported later, while reading back from the temp file; a failed
                            // copy deletes the temp file and rethrows to the outer catch, which
                            // reports onFailure.
                            try {
                                downloaded.sink().use { buffer.readAll(it) }
                            } catch (e: Exception) {
                                downloaded.delete()
                                throw e
                            }
                            // The launch does not block; onResponse returns and closes the
                            // response while the coroutine continues, and its callbacks run on an
                            // IO dispatcher thread.
                            CoroutineScope(Dispatchers.IO).launch {
                                val permissionInfo = Router.with(AppContextHolder.context)
                                    .host("call")
                                    .path("/permission")
                                    .putStringArray("notGrantedPermissions", needPermissions)
                                    .requestCodeRandom()
                                // Suspends until the permission route reports a result code; only
                                // RESULT_OK leads to a save.
                                val resultCode = permissionInfo
                                    .resultCodeAwait() // 等待权限结果
                                if (resultCode == Activity.RESULT_OK) {
                                    try {
                                        val finalPath = downloaded.source().buffer().use { src ->
                                            saveToPictures(
                                                destFileName,
                                                ProgressSource(src, contentLength, progressListener).buffer(),
                                                context
                                            )
                                        }
                                        onSuccess.invoke(finalPath)
                                    } catch (e: Exception) {
                                        onFailure.invoke(e)
                                    } finally {
                                        // The temp file is removed whether the save succeeded or
                                        // threw.
                                        downloaded.delete()
                                    }
                                } else {
                                    downloaded.delete()
                                    onFailure.invoke(Exception("permission denied"))
                                }
                            }
                        }
                    }
                } else onFailure.invoke(Exception("Response body is null"))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown instead of being reported as a save failure.
            if (e is CancellationException) throw e
            e.printStackTrace()
            onFailure.invoke(e)
        }
    }
}
