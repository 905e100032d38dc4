/*
 * Runs this module's backend calls as cold flows on the IO dispatcher, building one Retrofit
 * ApiService for each base URL.
 */
package com.belvivia.moss.home.data

import com.belvivia.moss.home.model.Report
import com.belvivia.moss.sdk.model.req.BurnConfigReq
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Calls of the conversation module's backend routes. Each call is a flow that emits the response
 * once, or fails with an [ApiHttpException] when the server answers with a code other than 0 or
 * cannot be reached.
 */
internal object HomeRemote {
    /**
     * Keyed by base URL, so calls reuse one service while AppConfig.baseUrl stays the same, and a
     * new service is built after it changes.
     */
    private val services = ConcurrentHashMap<String, ApiService>()

    private fun service(): ApiService {
        val baseUrl = AppConfig.baseUrl()
        return services.getOrPut(baseUrl) { HttpModule.getRetrofit(baseUrl).create(ApiService::class.java) }
    }

    fun <T> call(block: suspend (ApiService) -> ApiResponse<T>?): Flow<ApiResponse<T>> = flow {
        val result = try {
            block(service())
        } catch (e: ApiHttpException) {
            // Rethrown unchanged so the server's own code reaches the collector; an IOException is
            // logged and becomes code -1, and so does a null response.
            throw e
        } catch (e: IOException) {
            L.e(e)
            throw ApiHttpException(-1, e.toString())
        } ?: throw ApiHttpException(-1, "response is null")
        // Only a reply with code 0 is emitted; for example, code 1001 with msg "x" fails the flow
        // with ApiHttpException(1001, "x") and emits nothing.
        if (result.code != 0) throw ApiHttpException(result.code, result.msg)
        emit(result)
    }.flowOn(Dispatchers.IO)
}

/** Burn after reading settings of chats: POST /api/v1/ephemeral. */
object BurnConfigRepository {
    fun updateBurnConfig(request: BurnConfigReq): Flow<ApiResponse<Any>> = HomeRemote.call { it.burnConfig(request) }
}

/** Spam reports: POST /api/v1/submitSpamReport. */
object ReportRepository {
    fun report(report: Report): Flow<ApiResponse<Any>> = HomeRemote.call { it.report(report) }
}
