/*
 * Registers a device push token with the backend and passes the result to a flow collector. The
 * token is wrapped in a PushToken and sent through an ApiService taken from ApiServiceRepository's
 * per-base-URL cache, or created via HttpModule and cached. Code zero emits the response data, or
 * true when it is null; failures are thrown as ApiHttpException while the coroutine is active.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.PushToken
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import java.io.IOException
import kotlin.coroutines.coroutineContext

class UpdateTokenSafeCall(private val token: String) {
    suspend fun invokeSuspend(collector: FlowCollector<Any>) {
        var value: Any? = null
        try {
            val pushToken = PushToken(token)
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
            val res = service.updateToken(pushToken)
            // Any code other than 0 is a server-side failure, carried as
            // ApiHttpException(res.code, res.msg) into the catch block.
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
                    // A successful response without data still emits true, so the collector always
                    // sees success.
                    value = true
                }
            }
        } catch (e: Exception) {
            L.e(e)
            // The ApiHttpException raised for a nonzero code is rethrown as is, keeping the
            // server's code and message.
            if (e is ApiHttpException) {
                if (coroutineContext.isActive) {
                    throw e
                }
            }

            // Exactly the message "Canceled" yields code 0; any other exception yields code -1
            // with its text as the message.
            if (coroutineContext.isActive && e is IOException && e.message == "Canceled") {
                throw ApiHttpException(0, e.toString())
            } else if (coroutineContext.isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
        // Reached with null after any error, so a failure on an inactive coroutine ends silently
        // without emitting.
        if (value != null) collector.emit(value)

    }
}
