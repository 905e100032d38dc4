package com.belvivia.moss.media_preview.filetrasnfer

import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toHexString

import java.io.IOException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

import activitytracker.AppConfig

/**
 * Uploads a whole file, skipping the transfer when the server already holds identical content.
 */
class UploadFileFlow(
    private val fileBytes: ByteArray,
    private val purpose: FilePurpose,
    private val fileName: String,
) {
    /**
     * Emits exactly one result on success; errors follow the same rules as SplitUploadFlow,
     * swallowed after cancellation.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<FileUploadRes?>) {
        var data: FileUploadRes? = null
        try {
            // The SHA-256 hex of the bytes is the deduplication key sent to the server.
            val fileHash = Sha256Utils.digest(fileBytes).toHexString()
            val instance = FileRepository.instance
            // services are cached per base URL
            val baseUrl = AppConfig.baseUrl()
            // Concurrent callers may both miss the cache and create a service; the later one
            // simply overwrites the entry.
            val apiService = if (instance.apiServices.containsKey(baseUrl)) {
                instance.apiServices[baseUrl] as ApiService
            } else {
                val service = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
                instance.apiServices[baseUrl] = service
                service
            }
            val response = apiService.getUploadFileInfo(
                fileHash
            )
            L.d("uploadFile() file hash: $fileHash, uploadFileResponse: $response")

            // a known hash reuses the stored file, otherwise the bytes are uploaded
            val uploadResponse = if (response.code == 0) {
                val data = response.data
                // Builds a synthetic success response so the stored file takes the same path as a
                // fresh upload; missing data yields null url, path and cover.
                ApiResponse(
                    0, "", FileUploadRes(
                        0, arrayListOf(),
                        "", data?.fileUrl, data?.filePath, data?.cover
                    )
                )
            } else {
                FileRepository.sendUploadRequest(
                    instance, purpose, fileName, fileBytes, fileHash
                )
            }

            if (uploadResponse.code != 0) {
                // When cancelled, the error is dropped and nothing is emitted.
                if (coroutineContext.isActive) throw ApiHttpException(uploadResponse.code, uploadResponse.msg)
                return
            }
            data = uploadResponse.data
            if (data == null) {
                // A success code with no payload is treated as a failure.
                throw ApiHttpException(-1, "data is null")
            }
        } catch (e: Exception) {
            L.e(e)
            if (e is ApiHttpException && coroutineContext.isActive) throw e
            if (coroutineContext.isActive && e is IOException && e.message == "Canceled") {
                throw ApiHttpException(0, e.toString())
            }
            if (coroutineContext.isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
        if (data != null) {
            flowCollector.emit(data)
        }
    }
}
