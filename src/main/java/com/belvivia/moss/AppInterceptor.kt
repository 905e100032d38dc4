/*
 * Reports failed requests of this client to AppConfig's fallback failure handler, then lets the
 * same failure reach the caller unchanged.
 */
package com.belvivia.moss

import activitytracker.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The first interceptor of the app's own client (AppServiceFactory kind 0, the image loader's):
 * a request that fails, other than by being cancelled, is handed to the fallback domain failure
 * handler with the account, host and path (as TimestampInterceptor does for the API client with
 * the primary one), then the failure goes on to the caller.
 */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: Exception) {
            // OkHttp reports a cancelled call as an IOException "Canceled", possibly as the cause.
            val cancelled = e.message == "Canceled" || e.cause?.message == "Canceled"
            // The handler is optional: with none set in AppConfig nothing is reported, and with no
            // stored keys the account is passed as null.
            if (!cancelled) {
                AppConfig.fallbackFailureHandler?.invoke(
                    AppConfig.keys?.pubkey,
                    request.url.host,
                    request.url.encodedPath
                )
            }
            // Rethrowing the caught exception means the interceptor never supplies a response of
            // its own, so the caller sees cancellations and errors as OkHttp raised them.
            throw e
        }
    }
}
