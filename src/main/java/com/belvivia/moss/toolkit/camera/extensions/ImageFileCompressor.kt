/*
 * Compresses one image file as a suspending call on the IO dispatcher. suspendCancellableCoroutine
 * wraps Luban's listener-based builder. The continuation goes to CompressResultCallback, which
 * resumes it with the compressed file, or with the original file on error. CompressedFileNamer
 * sets the output name, and CompressSkipFilter chooses which paths are compressed.
 */
package com.belvivia.moss.toolkit.camera.extensions

import android.content.Context
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

object ImageFileCompressor {
    suspend fun compressImageFile(
        context: Context,
        file: File
    ): File =
        withContext(Dispatchers.IO) {
            // The coroutine stays suspended until the callback resumes it.
            suspendCancellableCoroutine {
                val mediaCompressLowerLimit =
                    RemoteConfigUtils.getChatMessageConfig().mediaCompressLowerLimit
                // Luban 构建器：加载文件，设置压缩下限、重命名、过滤与回调后启动压缩
                Luban.with(context).apply {
                    ignoreBy(100)
                    load(file)
                    ignoreBy(mediaCompressLowerLimit)
                    setRenameListener(CompressedFileNamer)
                    filter(CompressSkipFilter)
                    setCompressListener(CompressResultCallback(it, file))
                    launch()
                }
            }
        }
}
