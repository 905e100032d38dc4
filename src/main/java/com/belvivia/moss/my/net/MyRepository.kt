/*
 * Wraps the ApiService calls as cold flows that run on the IO dispatcher, so nothing happens until
 * a returned flow is collected. Each call looks up or creates a Retrofit service for AppConfig's
 * current base URL in the inherited apiServices map. It then invokes the endpoint and emits one
 * value on success. Failures are turned into ApiHttpException.
 */
package com.belvivia.moss.my.net

import com.belvivia.moss.my.model.TerminateUserReq
import com.belvivia.moss.sdk.model.req.Feedback
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import activitytracker.AppConfig

object MyRepository : BaseRepository<ApiService>() {

    suspend fun postFeedback(data: Feedback): Flow<Any> = flow {
        try {
            val baseUrl = AppConfig.getBaseUrl()
            // Reuse the service cached for the current base URL
            val service = if (apiServices.containsKey(baseUrl)) {
                apiServices[baseUrl] as ApiService
            } else {
                val created = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
                apiServices[baseUrl] = created as Any
                created
            }
            val res = service.postFeedback(data)
            // A nonzero code is a server-side failure; it becomes an ApiHttpException carrying the
            // server's code and message, thrown only while the collector is still active.
            if (res.code != 0) {
                val error = ApiHttpException(res.code, res.msg)
                if (coroutineContext.isActive) {
                    throw error
                }
            } else {
                // A null data payload is replaced by true, so a successful call still emits one
                // value.
                emit(res.data ?: true)
            }
        } catch (e: Exception) {
            L.e(e)
            // The ApiHttpException thrown for a nonzero code is caught here too and rethrown
            // unchanged. An IOException whose message is "Canceled" becomes code 0, and anything
            // else becomes code -1. If the coroutine is no longer active, nothing is rethrown and
            // the flow ends without emitting.
            if (e is ApiHttpException && coroutineContext.isActive) {
                throw e
            }
            if (coroutineContext.isActive && e is IOException && e.message == "Canceled") {
                throw ApiHttpException(0, e.toString())
            }
            if (coroutineContext.isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same pipeline as postFeedback, differing only in the endpoint it calls.
     */
    suspend fun terminateUser(data: TerminateUserReq): Flow<Any> = flow {
        try {
            val baseUrl = AppConfig.getBaseUrl()
            // Reuse the service cached for the current base URL
            val service = if (apiServices.containsKey(baseUrl)) {
                apiServices[baseUrl] as ApiService
            } else {
                val created = HttpModule.getRetrofit(baseUrl).create(ApiService::class.java)
                apiServices[baseUrl] = created as Any
                created
            }
            val res = service.terminateUser(data)
            if (res.code != 0) {
                val error = ApiHttpException(res.code, res.msg)
                if (coroutineContext.isActive) {
                    throw error
                }
            } else {
                emit(res.data ?: true)
            }
        } catch (e: Exception) {
            L.e(e)
            if (e is ApiHttpException && coroutineContext.isActive) {
                throw e
            }
            if (coroutineContext.isActive && e is IOException && e.message == "Canceled") {
                throw ApiHttpException(0, e.toString())
            }
            if (coroutineContext.isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
    }.flowOn(Dispatchers.IO)

}
