/*
 * Uploads one slice of a file. The caller prebuilds the multipart body, and invoke posts it
 * through FileRepository's per-base-URL service cache, then emits the response data. Failures
 * become ApiHttpException only while the coroutine is still active. After cancellation, errors are
 * logged and swallowed, and nothing is emitted.
 */
package com.belvivia.moss.media_preview.filetrasnfer

import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L

import java.io.IOException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

import okhttp3.MultipartBody

import activitytracker.AppConfig

class SplitUploadFlow(
    private val sliceIndex: Int,
    private val sliceCount: Int,
    private val builder: MultipartBody.Builder,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<FileUploadRes>) {
        var data: FileUploadRes? = null
        try {
            // sliceIndex is zero-based, so index 0 of 3 logs "1 of 3".
            L.d("uploading slice ${sliceIndex + 1} of $sliceCount")
            val instance = FileRepository.instance
            // services are cached per base URL
            val baseUrl = AppConfig.baseUrl()
            val apiService = if (instance.apiServices.containsKey(baseUrl)) {
                instance.apiServices[baseUrl] as ApiService
            } else {
                val service = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
                instance.apiServices[baseUrl] = service
                service
            }

            val requestBody = builder.build().parts
            val res = apiService.uploadFile(requestBody)
            // The exception thrown here for a non-zero code is caught below, logged and rethrown
            // unchanged.
            if (res.code != 0) {
                if (coroutineContext.isActive) throw ApiHttpException(res.code, res.msg)
                return
            }
            data = res.data
            if (data == null) {
                throw ApiHttpException(-1, "data is null")
            }
        } catch (e: Exception) {
            L.e(e)
            if (e is ApiHttpException && coroutineContext.isActive) throw e
            // An IOException with the message "Canceled" is reported with code 0 instead of -1.
            if (coroutineContext.isActive && e is IOException && e.message == "Canceled") {
                throw ApiHttpException(0, e.toString())
            }
            if (coroutineContext.isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
        // The emit sits outside the try, so exceptions from downstream collectors are not
        // rewrapped as upload errors.
        if (data != null) {
            flowCollector.emit(data)
        }
    }
}
