/*
 * Builds a cold flow that posts a push token to deleteToken and turns each failure into an
 * ApiHttpException. Nothing runs until it is collected; the ApiService comes from the repository's
 * apiServices map, keyed by AppConfig's current base URL.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.PushToken
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import java.io.IOException

internal fun deleteTokenSafeCall(token: String) = flow<Any> {
    try {
        val tokenBody = PushToken(token)
        ApiServiceRepository.instance.apply {
            // Reuse the cached service for this base URL, or create and cache it
            val baseUrl = AppConfig.baseUrl()
            val service = if (apiServices.containsKey(baseUrl)) {
                apiServices[baseUrl] as ApiService
            } else {
                HttpModule.getRetrofit(baseUrl).create(ApiService::class.java).also {
                    apiServices[baseUrl] = it as Any
                }
            }
            service.run {
                this.deleteToken(tokenBody).run {
                    // A nonzero code means the server refused; while still active this becomes an
                    // ApiHttpException with that code and msg, otherwise the flow ends empty.
                    if (this.code != 0) {
                        if (currentCoroutineContext().isActive) {
                            throw ApiHttpException(this.code, this.msg)
                        }
                        return@flow
                    }
                    // A null data payload still emits true.
                    this.data?.let {
                        emit(it)
                    } ?: emit(true)
                }
            }
        }
    } catch (e: Exception) {
        L.e(e)
        // The ApiHttpException thrown by the code check lands here too and is rethrown unchanged
        // after L.e.
        if (e is ApiHttpException && currentCoroutineContext().isActive) {
            throw e
        }
        // After cancellation errors are swallowed; otherwise a Canceled IOException maps to code 0
        // and anything else to -1.
        if (currentCoroutineContext().isActive) {
            if (e is IOException && e.message == "Canceled") {
                throw ApiHttpException(0, e.toString())
            }
            throw ApiHttpException(-1, e.toString())
        }
    }
}
