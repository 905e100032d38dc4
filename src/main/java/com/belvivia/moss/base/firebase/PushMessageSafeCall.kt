/*
 * Sends one push message to the backend and passes the outcome to a flow collector. The service is
 * built with HttpModule's Retrofit on the first call for a base URL and then reused from
 * ApiServiceRepository. Response code zero emits the payload, or true when it is null; other codes
 * and exceptions surface as ApiHttpException.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.PushMessage
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import java.io.IOException
import kotlin.coroutines.coroutineContext

class PushMessageSafeCall(private val message: PushMessage) {
    suspend fun invokeSuspend(collector: FlowCollector<Any>) {
        var value: Any? = null
        try {
            val repository = ApiServiceRepository
            val baseUrl = AppConfig.baseUrl()
            // Reuse the cached service for this base URL, or create and cache one
            val service: ApiService = if (repository.apiServices.containsKey(baseUrl)) {
                repository.apiServices[baseUrl] as ApiService
            } else {
                val created = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
                repository.apiServices[baseUrl] = created
                created
            }
            val res = service.pushMessage(message)
            // A nonzero code, such as 5 with msg "busy", becomes ApiHttpException(5, "busy"),
            // which then passes through the catch below.
            if (res.code != 0) {
                val error = ApiHttpException(res.code, res.msg)
                if (coroutineContext.isActive) {
                    throw error
                }
            } else {
                val data = res.data
                if (data != null) {
                    value = data
                } else {
                    // Null data still counts as success, so true is emitted to signal it.
                    value = true
                }
            }
        } catch (e: Exception) {
            L.e(e)
            // Server-code errors thrown above are logged and rethrown unchanged, not rewrapped as
            // -1.
            if (e is ApiHttpException) {
                if (coroutineContext.isActive) {
                    throw e
                }
            }

            // An IOException whose message is exactly "Canceled" maps to code 0; every other
            // failure maps to -1.
            if (coroutineContext.isActive && e is IOException && e.message == "Canceled") {
                throw ApiHttpException(0, e.toString())
            } else if (coroutineContext.isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
        // Holds a value only on success; when the coroutine is no longer active, errors are
        // dropped and nothing is emitted.
        if (value != null) collector.emit(value)

    }
}
