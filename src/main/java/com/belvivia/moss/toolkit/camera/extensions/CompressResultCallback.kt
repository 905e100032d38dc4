/*
 * Turns Luban's compression callbacks into a coroutine result. onSuccess resumes the waiting
 * continuation with the compressed file, and onError resumes it with the original file, so a
 * failed compression still yields a usable file.
 */
package com.belvivia.moss.toolkit.camera.extensions

import com.belvivia.moss.sdk.util.L
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import top.zibin.luban.OnNewCompressListener

class CompressResultCallback(
    private val continuation: CancellableContinuation<File>,
    private val file: File
) : OnNewCompressListener {
    override fun onStart() {}

    override fun onError(msg: String?, e: Throwable?) {
        // Skips resuming once the continuation has been cancelled or already resumed.
        if (continuation.isActive) {
            // 压缩失败
            continuation.resume(file)
        }
    }

    override fun onSuccess(message: String, compressFile: File) {
        L.d("ImageFileCompressor onSuccess() message: $message, current thread: ${Thread.currentThread().name}")
        if (continuation.isActive) {
            // 压缩成功
            continuation.resume(compressFile)
        }
    }
}
