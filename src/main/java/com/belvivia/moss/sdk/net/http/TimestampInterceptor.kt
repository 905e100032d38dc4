/*
 * Before any request, while no server-time interval is stored, fetches /v1/timestamp from the base
 * URL and passes the response to TimeUtils.saveServerTime. It then sends the real request; a
 * non-cancellation exception is reported to AppConfig.domainFailureHandler with pubkey, host and
 * path, and every exception is rethrown.
 */
package com.belvivia.moss.sdk.net.http

import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.TimeUtils
import activitytracker.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

class TimestampInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (TimeUtils.TimestampHolder.interval == null) { // lazy initialization;
            L.i("HeaderInterceptor timestamp")
            // Built from the current request, so it keeps its headers and passes through the later
            // interceptors; a failure here is thrown outside the try below and is not reported.
            chain
                .request()
                .newBuilder()
                .url("${AppConfig.baseUrl()}/v1/timestamp")
                .get()
                .build()
                .run { chain.proceed(this) }
                .also { TimeUtils.saveServerTime(it) }
                .close()
        }
        try {
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            L.e(e.toString())
            if (!isCancel(e)) AppConfig.domainFailureHandler?.invoke(
                AppConfig.keys?.pubkey,
                chain.request().url.host,
                chain.request().url.encodedPath
            )
            throw e
        }
    }

    /**
     * Matches the "Canceled" message on the exception or its direct cause.
     */
    fun isCancel(e: Exception) =
        e.message == "Canceled" ||
            e.cause?.let { it.message == "Canceled" } == true
}
