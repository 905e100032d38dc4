/*
 * Wraps Retrofit and suspend API calls into cold Flows that unwrap an ApiResponse envelope, where
 * code 0 means success and anything else becomes an ApiHttpException. The Retrofit variants can
 * first emit a locally cached response when the request carries a LocalCache header, then always
 * run the network call. That cache is read through HttpCacheManager and decrypted with the user's
 * private key from AppConfig. Each flow runs its work only when collected, and a collector may
 * receive a cached value followed by a network value.
 */
package com.belvivia.moss.sdk.net.http

import com.belvivia.moss.sdk.cache.HttpCacheManager
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.ApiSourceResponse
import com.belvivia.moss.sdk.model.res.ResultSource
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.util.EncryptUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import java.io.IOException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import activitytracker.AppConfig
import retrofit2.Call

open class BaseRepository<T> {
    // 缓存各域名下的apiService实例
    var apiServices: MutableMap<String, Any> = LinkedHashMap()

    /**
     * 获取指定Url的apiService实例
     */
    inline fun <reified T> getService(baseUrl: String = AppConfig.baseUrl()): T {
        // The lookup uses the exact baseUrl string as the key. On a miss, the value comes from
        // HttpModule.getRetrofit(baseUrl), and both paths use an unchecked cast to T.
        return if (apiServices.containsKey(baseUrl)) {
            apiServices[baseUrl] as T
        } else {
            HttpModule.getRetrofit(baseUrl) as T
        }
    }

    /**
     * 在Repository中通过该方法发起请求，使用flow返回数据。
     * 协程仍处于活动状态时，错误以ApiHttpException抛出。
     */
    inline fun <reified T> safeApiCall(
        crossinline apiCall: suspend () -> ApiResponse<T>,
    ): Flow<T> = flow {
        try {
            val response = apiCall.invoke()
            // A code of 0 is success; data is cast without a null check, so a null payload is
            // emitted as null.
            if (response.code == 0) {
                emit(response.data as T)
            } else {
                val exception = ApiHttpException(response.code, response.msg)
                // Errors are only raised while the collector's coroutine is active; otherwise the
                // flow simply completes with nothing emitted.
                if (currentCoroutineContext().isActive) {
                    throw exception
                }
            }
        } catch (e: Exception) {
            // Every failure is logged, then mapped while the coroutine is active. An
            // ApiHttpException passes through unchanged, an IOException whose message is exactly
            // "Canceled" becomes code 0, and anything else becomes code -1. When inactive, the
            // exception is swallowed.
            L.e(e)
            if (e is ApiHttpException && currentCoroutineContext().isActive) {
                throw e
            }
            if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
                // 请求被取消时抛出ApiHttpException
                throw ApiHttpException(0, e.toString())
            }
            if (currentCoroutineContext().isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
    }

    inline fun <reified T> safeApiRetrofitCall(
        crossinline apiCall: () -> Call<ApiResponse<T>>,
    ): Flow<T> = flow {
        try {
            val call = apiCall.invoke()
            val req = call.request()
            val url = req.url.toString()

            // Any non-empty LocalCache header value turns on the cache read; the value itself is
            // not inspected.
            val header = req.header("LocalCache")
            if (!header.isNullOrEmpty()) {
                val cacheContent = HttpCacheManager.readCache(url)
                if (cacheContent != null) {
                    val key = AppConfig.keys?.privkey
                    if (cacheContent.isNotEmpty() && key != null) {
                        try {
                            // The cache text is expected as two newline-separated lines: a NIP-44
                            // encrypted AES key, then AES ciphertext of the JSON ApiResponse. Any
                            // lines after the second are ignored, and fewer than two lines skips
                            // the cache silently.
                            val parts = cacheContent.split("\n")
                            if (parts.size > 1) {
                                val aesKey = parts[0]
                                val enText = parts[1]

                                // 用 nip44 解密
                                val aesKeyBytes =
                                    Nip44v2.decryptByteArray(aesKey, key, AppConfig.appPubkey())

                                if (aesKeyBytes != null) {
                                    val cached = EncryptUtils.aesDecrypt(aesKeyBytes, enText).let {
                                        MoshiUtil.fromJson<ApiResponse<T>>(it)
                                    }
                                    // A cached envelope with a non-zero code is not emitted.
                                    // Either way the code falls through to the network request, so
                                    // a cache hit yields two emissions: cache first, then network.
                                    if (cached != null && cached.code == 0) {
                                        emit(cached.data as T)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A failure in key decryption, AES decryption or JSON parsing deletes
                            // the cached file for this URL so it is not retried. The network
                            // request still follows.
                            L.e(e)
                            HttpCacheManager.deleteCachedFile(url)
                        }
                    }
                }
            }

            // execute() is a blocking call, so it runs on whatever dispatcher the flow is
            // collected or flowOn'd to.
            val response = call.execute()
            val body = response.body()
            // Retrofit returns a null body for non-2xx responses and empty bodies. The raw
            // response description becomes the message, with code -1.
            if (body == null) {
                throw ApiHttpException(-1, response.raw().toString())
            }
            if (body.code == 0) {
                emit(body.data as T)
            } else {
                val exception = ApiHttpException(body.code, body.msg)
                if (currentCoroutineContext().isActive) {
                    throw exception
                }
            }
        } catch (e: Exception) {
            // Uses the same exception mapping as safeApiCall. This includes the network step, so
            // an error there surfaces even after a cached value was emitted.
            L.e(e)
            if (e is ApiHttpException && currentCoroutineContext().isActive) {
                throw e
            }
            if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
                // 请求被取消时抛出ApiHttpException
                throw ApiHttpException(0, e.toString())
            }
            if (currentCoroutineContext().isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
    }

    /**
     * Same cache-then-network sequence as safeApiRetrofitCall, but each value is wrapped with its
     * ResultSource so collectors can tell cached data (CACHE) from fresh data (NETWORK).
     */
    inline fun <reified T> safeApiSourceRetrofitCall(
        crossinline apiCall: () -> Call<ApiResponse<T>>,
    ): Flow<ApiSourceResponse<T>> = flow {
        try {
            val call = apiCall.invoke()
            val url = call.request().url.toString()

            val header = call.request().header("LocalCache")
            if (!header.isNullOrEmpty()) {
                val cacheContent = HttpCacheManager.readCache(url)
                if (cacheContent != null) {
                    val key = AppConfig.keys?.privkey
                    if (cacheContent.isNotEmpty() && key != null) {
                        try {
                            val parts = cacheContent.split("\n")
                            if (parts.size > 1) {
                                val aesKey = parts[0]
                                val enText = parts[1]

                                // 用 nip44 解密
                                val aesKeyBytes =
                                    Nip44v2.decryptByteArray(aesKey, key, AppConfig.appPubkey())

                                if (aesKeyBytes != null) {
                                    val cached = EncryptUtils.aesDecrypt(aesKeyBytes, enText).let {
                                        MoshiUtil.fromJson<ApiResponse<T>>(it)
                                    }
                                    if (cached != null && cached.code == 0) {
                                        val data = cached.data as T
                                        emit(ApiSourceResponse(ResultSource.CACHE, data))
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            L.e(e)
                            // Only the cache attempt is abandoned here; the flow continues to the
                            // network request below.
                            HttpCacheManager.deleteCachedFile(url)
                        }
                    }
                }
            }

            val response = call.execute()
            val body = response.body()
            if (body == null) {
                throw ApiHttpException(-1, response.raw().toString())
            }
            if (body.code == 0) {
                val data = body.data as T
                // Tagged NETWORK, so a collector that already showed CACHE data can replace it
                // with this value.
                emit(ApiSourceResponse(ResultSource.NETWORK, data))
            } else {
                val exception = ApiHttpException(body.code, body.msg)
                if (currentCoroutineContext().isActive) {
                    throw exception
                }
            }
        } catch (e: Exception) {
            L.e(e)
            if (e is ApiHttpException && currentCoroutineContext().isActive) {
                throw e
            }
            if (currentCoroutineContext().isActive && e is IOException && e.message == "Canceled") {
                // 请求被取消时抛出ApiHttpException
                throw ApiHttpException(0, e.toString())
            }
            if (currentCoroutineContext().isActive) {
                throw ApiHttpException(-1, e.toString())
            }
        }
    }

}
