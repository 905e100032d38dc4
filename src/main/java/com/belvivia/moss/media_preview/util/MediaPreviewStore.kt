/*
 * Uploads shared content Uris in parallel and keeps each finished upload's result in
 * uploadResults, keyed by Uri and in insertion order. After a successful upload that has a file
 * URL, the Uri's content is copied into a "share" folder under the app cache and the remote URL is
 * mapped to that local path in the content cache. When every Uri of the current call has a stored
 * result, the share upload service is told that uploads are complete. uploadResults is shared
 * mutable state, and shareUris and items both read it.
 */
package com.belvivia.moss.media_preview.util

import activitytracker.AppConfig
import android.net.Uri
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.media_preview.uploader.UploadStage
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.impl.service.service
import share.ShareFileUploadService
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import unnamed.UploadFlowHelper

object MediaPreviewStore {
    // 已上传完成的分享文件，按 Uri 记录
    val uploadResults =
        LinkedHashMap<Uri, UploadStage.UploadResult>()

    // The uploaded files' answers by Uri, as ShareFileUploadService hands them to the share screen.
    val shareUris: Map<Uri, FileUploadRes> get() = uploadResults.mapValues { it.value.response }

    // What this share has uploaded, cleared when the share is left.
    val items get() = uploadResults

    // Starts uploading the shared files (the Uris among [uris]) while a recipient is picked.
    suspend fun preload(uris: ArrayList<Any>) = uploadShareFiles(ArrayList(uris.filterIsInstance<Uri>()))

    /**
     * 上传分享文件到服务器
     */
    suspend fun uploadShareFiles(uris: ArrayList<Uri>?) {
        L.d("uploadShareFiles() uris: $uris")
        // A null list returns at once and leaves earlier results untouched.
        if (uris == null) return
        // Earlier results for these Uris are dropped first, so the completion check below counts
        // only this call's uploads, while results for other Uris stay in the map.
        uris.forEach { u ->
            uploadResults.remove(u)
        }
        // coroutineScope makes the call suspend until every async child has finished, and awaitAll
        // rethrows the first failure from any child.
        coroutineScope {
            uris.map { uri ->
                async {
                    // When no display name is found, a random UUID becomes the cache file name.
                    val displayName = FileUtils.getDisplayName(uri) ?: UUID.randomUUID().toString()
                    L.d("uploadShareFiles() upload uri: ${uri}")
                    val task = UploadFlowHelper.createTask(uri, displayName, FilePurpose.CHAT)
                    UploadFlowHelper.upload(
                        task = task,
                        onSuccess = { result ->
                            val url = result.task.fileUrl
                            if (url != null) {
                                // If the local copy fails and yields null, the result is still
                                // recorded below; only the URL-to-path mapping is skipped.
                                val path =
                                    writeUriToCacheFile(
                                        uri,
                                        displayName
                                    )
                                if (path != null) {
                                    ContentCache.writeFileMap(
                                        url,
                                        path
                                    )
                                }
                                // An upload whose task has no fileUrl is never recorded, so it is
                                // not counted toward completion.
                                uploadResults[uri] = result.task
                                L.d("uploadShareFiles() uri: $uri, url: $url")
                                // With three Uris, the second success finds two of three entries
                                // and gives false; the third success gives true and fires the
                                // notification.
                                val allDone = uris.all { u -> uploadResults[u] != null }
                                if (allDone) {
                                    service<ShareFileUploadService>()?.onUploadCompleted()
                                }
                            }
                        },
                        onError = { error ->
                            L.e("Upload failed for uri: $uri, error: ${error.error}")
                        }
                    )
                }
            }.awaitAll()
        }
    }

    /**
     * Returns the absolute path of the cached copy, or null when the name is rejected or copying
     * throws.
     */
    private fun writeUriToCacheFile(uri: Uri, fileName: String): String? {
        val appContext = AppConfig.getAppContext()
        // 使用固定的缓存目录
        val targetDir = File(appContext.cacheDir, "share")
        // The result of mkdirs is not checked; a missing folder shows up as an exception when
        // writing, which is caught below.
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }

        return try {
            val targetFile = File(targetDir, fileName)
            // The trailing separator makes a sibling folder such as "share2" fail the prefix test,
            // not just names that climb out with "..".
            val basePath = targetDir.canonicalPath + File.separator
            if (!targetFile.canonicalPath.startsWith(basePath)) {
                L.e("writeUriToCacheFile() invalid file name: $fileName")
                return null
            }
            // An existing file with the same name is returned as it is, without copying again.
            if (targetFile.exists()) {
                L.d("writeUriToCacheFile() file already exists: ${targetFile.absolutePath}")
                return targetFile.absolutePath
            }

            appContext.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            }
            L.d("writeUriToCacheFile() success: ${targetFile.absolutePath}")
            targetFile.absolutePath
        } catch (e: Exception) {
            // Any exception, including one from the content resolver, is logged and turned into
            // null.
            L.e(e, "writeUriToCacheFile() failed: ${e.message}")
            null
        }
    }
}
