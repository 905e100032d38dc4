/*
 * Builds and sends whole-file uploads. uploadFile wraps an UploadFileFlow in a cold flow that runs
 * on the IO dispatcher, so nothing is sent until it is collected. sendUploadRequest packs the
 * bytes, plus a JSON upload-info part, into a multipart body. It posts the body through an
 * ApiService taken from the singleton's per-base-URL cache, which SplitUploadFlow also uses. The
 * file limit is read from remote config on every access, so config changes apply without a
 * restart.
 */
package com.belvivia.moss.media_preview.filetrasnfer

import com.belvivia.moss.home.adapter.AdapterSetupLambda
import com.belvivia.moss.sdk.model.req.FilePurpose
import com.belvivia.moss.sdk.model.req.UploadInfo
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.sdk.util.toJson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import activitytracker.AppConfig

class FileRepository : BaseRepository<ApiService>() {
    companion object {
        /**
         * This is the single shared repository, and its apiServices map is the service cache that
         * this file and SplitUploadFlow both read and fill.
         */
        val instance = FileRepository()

        val chatMessageFileLimit: Int
            /**
             * File limit from the remote chat message config.
             */
            get() = RemoteConfigUtils.chatMessageConfig.fileLimit

        /** The same limit, as Java and the selectors read it (in kilobytes). */
        @JvmStatic
        fun getFileLimit(): Int = chatMessageFileLimit

        @JvmStatic
        fun getFileLimit2(): Int = chatMessageFileLimit

        fun uploadFile(
            bucket: FilePurpose,
            fileName: String,
            byteArray: ByteArray,
        ): Flow<FileUploadRes?> {
            L.d("uploadFile() bucket: $bucket, fileName: $fileName, byteArray: ${byteArray.size}, progressEmitter: null, isIgnoreCheck: false")
            // UploadFileFlow runs once for each collection, with this flow as its collector, and
            // flowOn moves that upstream work onto Dispatchers.IO.
            return flow<FileUploadRes?> {
                UploadFileFlow(
                    byteArray,
                    bucket,
                    fileName
                )(this)
            }.flowOn(Dispatchers.IO)
        }

        suspend fun sendUploadRequest(
            instance: FileRepository,
            bucket: FilePurpose,
            fileName: String,
            byteArray: ByteArray,
            fileHash: String
        ): ApiResponse<FileUploadRes> {
            val requestFile =
                byteArray.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            val builder = MultipartBody.Builder()
            // The ProgressRequestBody wrapper reports bytes written while OkHttp streams this
            // part.
            builder.addFormDataPart(
                "file", fileName, ProgressRequestBody(requestFile, AdapterSetupLambda(8))
            )
            // Sends the name, the size in bytes and the hash, with the bucket enum name
            // lowercased; for example, a constant ABC would be sent as abc.
            builder.addFormDataPart(
                "uploadInfo", UploadInfo(
                    fileName,
                    byteArray.size,
                    fileHash,
                    0,
                    1,
                    bucket.name.lowercase()
                ).toJson()
            )
            // services are cached per base URL
            val baseUrl = AppConfig.baseUrl()
            // Reuses the service for the current base URL; a new base URL creates and caches
            // another service, and earlier entries are left in place.
            val apiService = if (instance.apiServices.containsKey(baseUrl)) {
                instance.apiServices[baseUrl] as ApiService
            } else {
                val service = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
                instance.apiServices[baseUrl] = service
                service
            }
            // Only the built parts are passed, and Retrofit wraps them again as its own multipart
            // request; the raw ApiResponse is returned without any code check.
            return apiService
                .uploadFile(builder.build().parts)
        }
    }
}
