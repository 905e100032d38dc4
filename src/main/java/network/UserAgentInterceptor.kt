package network

import android.content.Context

import useragent.UserAgentProvider

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(context: Context) : Interceptor {

    private val context = context.applicationContext

    /**
     * Adds the shared User-Agent to every request; if building the header fails, the request still
     * goes out without it.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return try {
            val newRequest = originalRequest.newBuilder()
                .header("User-Agent", UserAgentProvider.get(context))
                .build()
            chain.proceed(newRequest)
        } catch (e: Exception) {
            // The request is sent again here, also when proceeding with the new request was what
            // failed.
            chain.proceed(originalRequest)
        }
    }
}
