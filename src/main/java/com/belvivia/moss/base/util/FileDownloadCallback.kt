/*
 * Handles an asynchronous OkHttp download. On success it streams the body into a file, records the
 * mapping from url to path, and then signals completion. Network errors, non-2xx codes, missing
 * bodies and write failures all end in onError. Both callbacks run on the thread that OkHttp uses
 * to deliver results.
 */
package com.belvivia.moss.base.util

import android.os.Environment
import activitytracker.AppConfig
import com.belvivia.moss.sdk.cache.FileCacheManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Saves a downloaded voice file under its content name in the app's download folder, remembers
 * the local path for [url], then runs [onDownloaded]; a failed call or write goes to [onError].
 */
class FileDownloadCallback(
    private val url: String,
    private val onError: (Exception) -> Unit,
    private val onDownloaded: () -> Unit,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            // use closes the response, and with it the body stream, even when copying fails.
            response.use {
                if (!it.isSuccessful) throw IOException("HTTP " + it.code)
                val body = it.body ?: throw IOException("empty body")
                // outputStream truncates, so an existing file with the same name is overwritten.
                val file = File(
                    AppConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    AudioPlayerUtil.buildFileName(url)
                )
                file.outputStream().use { out -> body.byteStream().copyTo(out) }
                // The path is recorded only after the whole body has been written.
                FileCacheManager.writeFileMap(url, file.path)
            }
            // This runs after the response is closed; an exception it throws is also caught below
            // and passed to onError.
            onDownloaded()
        } catch (e: Exception) {
            onError(e)
        }
    }
}
