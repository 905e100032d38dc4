/*
 * Sets the User-Agent header of each request from UserAgentProvider, replacing any value already
 * present, and sends the request on. The provider gets the application context kept below.
 */
package network

import android.content.Context

import useragent.UserAgentProvider

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(context: Context) : Interceptor {

    private val context = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = try {
            originalRequest.newBuilder()
                .header("User-Agent", UserAgentProvider.get(context))
                .build()
        } catch (e: Exception) {
            // Building the header failed; the request goes out without it.
            originalRequest
        }
        return chain.proceed(newRequest)
    }
}
