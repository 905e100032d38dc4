/*
 * Builds a cold flow that sends a PushMute body to the mute endpoint, in the same steps as
 * deleteTokenSafeCall: pick or cache the ApiService for AppConfig's base URL, check the response
 * code, emit data or true, and map errors to ApiHttpException.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.base.firebase.model.PushMute
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import java.io.IOException

internal fun muteSafeCall(body: PushMute) = flow<Any> {
    try {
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
                this.mute(body).run {
                    // Code 0 is success; any other code is thrown with the server's msg, or the
                    // flow just returns if already cancelled.
                    if (this.code != 0) {
                        if (currentCoroutineContext().isActive) {
                            throw ApiHttpException(this.code, this.msg)
                        }
                        return@flow
                    }
                    this.data?.let {
                        emit(it)
                    } ?: emit(true)
                }
            }
        }
    } catch (e: Exception) {
        L.e(e)
        // Rethrow only while active: the code-check exception passes through as is, a Canceled
        // IOException becomes code 0, and other exceptions become code -1.
        if (e is ApiHttpException && currentCoroutineContext().isActive) {
            throw e
        }
        if (currentCoroutineContext().isActive) {
            if (e is IOException && e.message == "Canceled") {
                throw ApiHttpException(0, e.toString())
            }
            throw ApiHttpException(-1, e.toString())
        }
    }
}
