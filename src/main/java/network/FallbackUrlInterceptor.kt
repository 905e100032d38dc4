/*
 * Retries a request against the configured API base URL when it fails with a connection-level
 * error. On such an error it wipes the cached base URL, rebuilds NetworkClients.probeRetrofit for
 * the current base URL, and resends the request with only scheme, host and port replaced. If that
 * also fails, it wipes the fallback URL, rebuilds again and makes one last attempt. Other errors,
 * or a blank base URL, rethrow the exception caught.
 */
package network

import app.network.NetworkClients
import config.ConfigProvider

import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 统一回退策略拦截器。
 *
 * 仅在连接级别错误时触发（DNS/超时/SSL/路由不可达 + 连接被重置），
 * 清理缓存地址后使用配置中的 API 地址重试请求。
 */
class FallbackUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val config = ConfigProvider.get()

        return try {
            chain.proceed(originalRequest)
        } catch (e: Exception) {
            // Besides the listed types, any exception whose message contains "Connection reset"
            // qualifies, and anything else is rethrown at once. HTTP error statuses come back as
            // responses and never reach this block.
            val shouldFallback = when (e) {
                is UnknownHostException,
                is SocketTimeoutException,
                is ConnectException,
                is SSLHandshakeException,
                is NoRouteToHostException -> true
                else -> e.message?.contains("Connection reset") == true
            }

            if (!shouldFallback) throw e

            // 清理旧缓存地址
            config.wipeBaseUrl()

            // 重建 Retrofit
            try {
                val newUrl = ConfigProvider.get().apiBaseUrl
                val okHttpClient = NetworkClients.apiOkHttpClient
                // A failure here is swallowed, so the retry below still runs with whatever base
                // URL the config holds.
                NetworkClients.probeRetrofit = Retrofit.Builder()
                    .baseUrl(newUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            } catch (ex: Exception) {
                // 忽略重建错误
            }

            // 如果存在备用 URL，构造新请求并重试
            if (config.apiBaseUrl.isNotBlank()) {
                // A malformed value makes toHttpUrl throw IllegalArgumentException out of the
                // interceptor. The original path, query and headers are kept.
                val fallbackUrl = config.apiBaseUrl.toHttpUrl()

                val newUrl = originalRequest.url.newBuilder()
                    .scheme(fallbackUrl.scheme).host(fallbackUrl.host).port(fallbackUrl.port)
                    .build()

                val newRequest = originalRequest.newBuilder()
                    .url(newUrl)
                    .build()

                try {
                    return chain.proceed(newRequest)
                } catch (innerEx: Exception) {
                    // 回退地址也失败，清理缓存并重建 Retrofit
                    config.wipeFallbackUrl()
                    try {
                        val newUrl2 = ConfigProvider.get().apiBaseUrl
                        val okHttpClient = NetworkClients.apiOkHttpClient
                        NetworkClients.probeRetrofit = Retrofit.Builder()
                            .baseUrl(newUrl2)
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                    } catch (ex: Exception) {}
                    if (config.apiBaseUrl.isNotBlank()) {
                        val fallbackUrl2 = config.apiBaseUrl.toHttpUrl()
                        val url2 = originalRequest.url.newBuilder().scheme(fallbackUrl2.scheme).host(fallbackUrl2.host).port(fallbackUrl2.port).build()
                        val req2 = originalRequest.newBuilder().url(url2).build()
                        // Exceptions from this last attempt propagate. If the URL is blank by now,
                        // the error from the first retry is thrown instead.
                        return chain.proceed(req2)
                    }
                    throw innerEx
                }
            }

            throw e
        }
    }
}
