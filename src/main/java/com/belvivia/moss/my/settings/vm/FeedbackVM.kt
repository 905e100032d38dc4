/*
 * Sends a user's feedback text, an optional media attachment and an uploaded log archive as one
 * feedback request. uploadLogFile starts a background job that zips the log file, uploads it and
 * yields the file URL or null. sendFeedback waits for that job, so the log URL is only included if
 * uploadLogFile was called first. uploadFile uploads the picked media and puts the returned URL
 * into selectedMedia's path, which sendFeedback later encodes. Toasts, loading, errors and success
 * reach the UI as events on mutableEvents.
 */
package com.belvivia.moss.my.settings.vm

import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.media_preview.filetrasnfer.FileRepository
import com.belvivia.moss.my.net.MyRepository
import com.belvivia.moss.my.settings.FeedbackInvoker
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.Feedback
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.log.LogDispatcher
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream

class FeedbackVM : StateViewModel<Boolean>() {

    /**
     * Set by uploadFile, even before its upload finishes. After a successful upload its path holds
     * the server URL instead of the local path.
     */
    var selectedMedia: LocalMedia? = null

    /**
     * Result of the latest uploadLogFile call. It stays null until that call is made, and then
     * sendFeedback sends without a log URL.
     */
    private var logUploadJob: Deferred<String?>? = null

    /**
     * Runs in the caller's coroutine. API errors go to FeedbackErrorHandler rather than the
     * collect block, so a failed post emits no toast or Success and keeps the log.
     */
    private suspend fun postFeedback(feedback: Feedback) {
        L.i("Feedback feedback start!")

            MyRepository.postFeedback(feedback)
                .catchApiHttpException { FeedbackErrorHandler(this@FeedbackVM).handle(it) }
                .collect {
                    L.i("Feedback feedback succeed!")
                    /**取bugId**/
                    val bugId: String = ((it as? Map<*, *>)?.get("bugId") as? String) ?: ""
                    mutableEvents.emit(UiState.Toast(if(bugId.isNotBlank()) "Feedback / bugId: $bugId" else "Feedback succeeded!"))

                    /**反馈后清除日志文件**/
                    LogDispatcher.clearLog()
                    mutableEvents.emit(UiState.Success(true))
                }
    }

    fun uploadLogFile() {
        // Each call replaces the stored job. An earlier job keeps running but is no longer
        // awaited. The result is null when there is no log file, when the upload fails, or when it
        // returns no URL.
        logUploadJob = viewModelScope.async(Dispatchers.IO) {
            L.i("Feedback uploadLogFile() start")
            var logFileUrl: String? = null
            // 回调目前均为空
            val onSuccess: (() -> Unit)? = null
            val onError: (() -> Unit)? = null
            val logFile: File? = LogDispatcher.getLogFile()

            if (logFile == null) {
                L.i("Feedback uploadLogFile() no log file found")
                L.i("Feedback uploadLogFile() end, logFileUrl: $logFileUrl")
                return@async logFileUrl
            } else {
                L.i("Feedback uploadLogFile() start " +
                        "logFile.path: ${logFile.path}, " +
                        "logFile.length(): ${logFile.length()}")

                try {
                    val zipFile = FileUtils.zipFile(logFile)
                    L.i("Feedback uploadLogFile() compressFileToZip " +
                            "zipFile.path: ${zipFile.path}, " +
                            "zipFile.length(): ${zipFile.length()}")

                    FileRepository
                        .uploadFile(FilePurpose.CHAT, zipFile.name, FileInputStream(zipFile).readBytes())
                        .catchApiHttpException {
                            L.d(it)
                            L.i("Feedback uploadLogFile() " +
                                    "catchApiHttpException message: ${it.message}")
                            onError?.invoke()
                            // Rethrowing hands the error to the outer catch, which turns it into a
                            // null result. Upload failures therefore never reach the caller of
                            // await.
                            throw it
                        }.collect {
                            L.i("Feedback uploadLogFile() succeed! " +
                                    "logFileUrl: ${it?.fileUrl}")
                            // If the flow emits more than once, the last URL wins.
                            logFileUrl = it?.fileUrl
                            onSuccess?.invoke()
                        }
                } catch (e: Throwable) {
                    L.e(e, "Feedback uploadLogFile() error: ${e.message}")
                    onError?.invoke()
                    logFileUrl = null
                }
            }

            if (logFileUrl == null) {
                L.i("Feedback uploadLogFile() no log file found")
            }
            L.i("Feedback uploadLogFile() end, logFileUrl: $logFileUrl")
            return@async logFileUrl
        }
    }

    fun sendFeedback(input: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            val media = mutableListOf<String>()
            // 添加媒体到list
            selectedMedia?.let {
                it.path?.let {
                    // Encodes the bytes of the path string itself, usually the uploaded URL, not
                    // the file's contents.
                    val base64Str = Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
                    media.add(base64Str)
                }
            }

            // 等待log文件上传完成
            L.i("Feedback sendFeedback() start, waiting for log upload...")
            // Suspends until the log upload completes. A missing job gives null without waiting.
            val logFileUrl = logUploadJob?.await()
            L.i("Feedback sendFeedback() logFileUrl: $logFileUrl")
            // 将logFileUrl单独放入Base64，为null时使用空字符串
            val base64Str = logFileUrl?.toByteArray()?.let {
                Base64.encodeToString(it, Base64.DEFAULT)
            } ?: run {
                ""
            }
            val feedback = Feedback(
                input = input,
                media = media,
                extra1 = base64Str
            )
            postFeedback(feedback)
        }
    }

    /**
     * v is called only after a successful upload. A null media is ignored.
     */
    fun uploadFile(media: LocalMedia?, v: FeedbackInvoker) {
        if (media == null) {
            return
        }
        selectedMedia = media

        val file = File(media.realPath)
        viewModelScope.launch {
            // An unreadable file is skipped silently, with no Loading or Error event, but it stays
            // selected with its local path.
            if (!FileUtils.isReadableFile(file)) {
                return@launch
            }
            mutableEvents.emit(UiState.Loading())
            // Reads the whole file into memory before uploading.
            FileRepository.uploadFile(FilePurpose.AVATAR, file.name, FileInputStream(file).readBytes()).catchApiHttpException {
                mutableEvents.emit(UiState.Error(UiError(it.code, it.message)))
            }.collect { res ->
                selectedMedia?.let { it.path = res?.fileUrl }
                v()
            }
        }
    }
}
