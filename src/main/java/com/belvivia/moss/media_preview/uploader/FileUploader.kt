/*
 * Reads a whole file into memory, hashes it with SHA-256 and sends it chunk by chunk, reporting
 * each step as UploadStatus values on a cold Flow that starts only when collected. Every chunk
 * request repeats the file name, total size, hash, chunk index, chunk count and lowercased
 * purpose, so the server can tell the chunks of one file apart and join them. A non-zero code or
 * empty data on any chunk throws ApiHttpException and ends the flow without a result stage. The
 * Retrofit service is looked up again for every chunk, keyed by the current base URL.
 */
package com.belvivia.moss.media_preview.uploader

import android.content.Context
import activitytracker.AppConfig
import com.belvivia.moss.media_preview.filetrasnfer.ApiService
import com.belvivia.moss.sdk.model.req.UploadInfo
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads one file in chunks of [ChunkSplitter]'s size: each chunk goes as its own multipart
 * request (the file part and its UploadInfo), and the answer to the last one carries the URL of
 * the joined file. Each chunk goes as SplitUploadFlow sends a slice (same request, same errors);
 * SplitUploadFlow itself takes its service from FileRepository, which waits on other parts.
 */
class FileUploader(private val context: Context) {

    fun uploadFile(request: UploadRequest): Flow<UploadStatus> = flow {
        val resolver = context.contentResolver
        // Falls back to the URI's last path segment, then to the upload id, so the file part
        // always has a name.
        val fileName = request.fileName ?: request.fileUri.lastPathSegment ?: request.uploadId
        // The whole file is held in memory; a URI whose stream cannot be opened fails the flow
        // before anything is emitted.
        val bytes = resolver.openInputStream(request.fileUri)?.use { it.readBytes() }
            ?: throw ApiHttpException(-1, "cannot read ${request.fileUri}")
        // Hashed once over all bytes; the same hash goes with every chunk.
        val fileHash = Sha256Utils.digest(bytes).toHexString()
        // The chunks come from a fresh stream over the bytes already read, so the URI is opened
        // only once.
        val chunks = ChunkSplitter.splitIntoChunks(bytes.inputStream())
        L.i("Uploader FileUploader uploadFile() uploadId: ${request.uploadId}, size: ${bytes.size}, chunks: ${chunks.size}")
        var result: FileUploadRes? = null
        for (chunk in chunks) {
            // Pending carries the index of the chunk about to be sent, before its request goes
            // out.
            emit(UploadStatus.Stage(UploadStage.Pending(request.uploadId, chunk.chunkIndex, chunks.size)))
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            builder.addFormDataPart(
                "file", fileName,
                chunk.data.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            builder.addFormDataPart(
                "uploadInfo",
                UploadInfo(
                    fileName,
                    bytes.size,
                    fileHash,
                    chunk.chunkIndex,
                    chunks.size,
                    request.fileUploadPurpose.name.lowercase()
                ).toJson()
            )
            L.d("uploading slice ${chunk.chunkIndex + 1} of ${chunks.size}")
            val res = service().uploadFile(builder.build().parts)
            // Any non-zero code stops the loop, so later chunks are never sent.
            if (res.code != 0) throw ApiHttpException(res.code, res.msg)
            // Only the answer to the last chunk survives the loop, and that answer is the one
            // carrying the joined file.
            result = res.data ?: throw ApiHttpException(-1, "data is null")
            // With 4 chunks, finishing index 1 reports (1 + 1) / 4 = 0.5, and the last chunk
            // reports 1.0.
            emit(UploadStatus.Progress(request.uploadId, (chunk.chunkIndex + 1).toFloat() / chunks.size))
        }
        // Stays null only if the splitter returned no chunks, which ends the flow with this error.
        val res = result ?: throw ApiHttpException(-1, "nothing uploaded")
        emit(UploadStatus.Stage(UploadStage.UploadResult(request.uploadId, res)))
    }

    companion object {
        /** The upload services, one per base URL. */
        private val services = java.util.concurrent.ConcurrentHashMap<String, ApiService>()

        /**
         * Creates one service per base URL and reuses it from then on.
         */
        private fun service(): ApiService = AppConfig.baseUrl().let { baseUrl ->
            services.getOrPut(baseUrl) { HttpModule.getRetrofit(baseUrl).create(ApiService::class.java) }
        }
    }
}
