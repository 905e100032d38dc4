/*
 * Encrypts marked request bodies and decrypts marked response bodies in an OkHttp chain, and
 * writes selected responses to a local cache. For a request carrying a non-empty x-content-ek
 * header, a fresh AES key encrypts the body, and that key is wrapped with Nip44v2 using the stored
 * private key and AppConfig.publicKey(); the wrapped key replaces the header value. On the way
 * back, a response with that header has its AES key unwrapped and its text or JSON body decrypted.
 * The LocalCache request header picks the cache type: responses carrying a key are cached as the
 * wrapped key plus the body, and plain ones only when their ApiResponse code is 0.
 */
package com.belvivia.moss.sdk.net.http

import com.belvivia.moss.sdk.cache.HttpCacheManager
import com.belvivia.moss.sdk.model.HttpCacheType
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.util.EncryptUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import java.util.Locale
import activitytracker.AppConfig
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class CryptoInterceptor : Interceptor {

    companion object {
        /**
         * On requests, a non-empty value only marks the body for encryption and is replaced by the
         * wrapped AES key. On responses, it carries the wrapped key for the body.
         */
        const val HEADER_CRYPTO_KEY = "x-content-ek"
        const val HEADER_CRYPTO_VALUE = "1"
        const val LOCAL_CACHE_TYPE = "LocalCache"
    }

    /**
     * Caches the body as given, with no success check; it is used for responses that carried a
     * crypto key. A null or empty type, or an empty body, writes nothing.
     */
    private fun writeCache(url: String, originalBodyString: String,cacheType:String?) {
        if (cacheType.isNullOrEmpty() || originalBodyString.isEmpty()) {
            return
        }
        HttpCacheManager.writeCache(
            url,
            originalBodyString,
            HttpCacheType.typeOf(cacheType).type
        )
    }
    /**
     * Caches only when the body parses as ApiResponse with code 0. Parse errors are logged and
     * make the body not cacheable.
     */
    private fun writeCacheWhenSuccess(url: String, originalBodyString: String,cacheType:String?) {
        if (cacheType.isNullOrEmpty() || originalBodyString.isEmpty()) {
            return
        }
        val response = try {
            MoshiUtil.moshiBuild.adapter(
                ApiResponse::class.java
            ).fromJson(originalBodyString)
        } catch (e: Exception) {
            L.e(e)
            null
        }
        if (response != null && response.code ==0) {
            HttpCacheManager.writeCache(
                url,
                originalBodyString,
                HttpCacheType.typeOf(cacheType).type
            )
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val originalHeaderValue = originalRequest.headers[HEADER_CRYPTO_KEY]
        // Read once and used on both the request and the response side of this call.
        val privKey = AppConfig.keys?.privkey
        val body = originalRequest.body
        val newRequest = if (!originalHeaderValue.isNullOrEmpty() && body != null) {
            // writeTo copies the body into a buffer so it can be read as UTF-8 text.
            val requestBodyString = originalRequest.body?.run {
                val buffer = Buffer()
                writeTo(buffer)
                buffer.readUtf8()
            }
            // Without both keys the request goes out unchanged, still carrying its original marker
            // header.
            if (requestBodyString == null || privKey.isNullOrEmpty() || AppConfig.publicKey().isEmpty()) {
                originalRequest
            }else {
                L.i(requestBodyString)

                val aesKey = EncryptUtils.genAESKey()

                // The raw AES key bytes are encrypted against the peer public key and encoded into
                // the value sent in the crypto header.
                val cryKey = Nip44v2.encryptWithByteArray(
                    aesKey.encoded,
                    privKey,
                    AppConfig.publicKey()
                ).encodePayload()
                // The IV is taken from the first 16 bytes of the key itself, and no IV is sent
                // separately.
                val iv = aesKey.encoded.copyOfRange(0, 16)
                val encryptedByteArray = EncryptUtils.aesEncrypt(aesKey, iv, requestBodyString)
                val newRequestBody = encryptedByteArray.toRequestBody("text/plain".toMediaType())

                val newRequestBuilder = originalRequest.newBuilder()
                newRequestBuilder.header(HEADER_CRYPTO_KEY, cryKey)
                // The original method is kept while the body is swapped for the ciphertext, typed
                // text/plain.
                newRequestBuilder.method(originalRequest.method,newRequestBody)

                newRequestBuilder.build()
            }
        } else {
            originalRequest
        }

        val response = chain.proceed(newRequest)

        val originalResponseBody = response.body
        if (originalResponseBody != null) {

            val mediaType = originalResponseBody.contentType()

            // Empty when the response has no crypto header, which routes it to the plain branch
            // below.
            val key = response.headers[HEADER_CRYPTO_KEY.lowercase(Locale.ROOT)] ?: ""

            // Read from the outgoing request; an absent or empty value means nothing is cached.
            val cacheType = newRequest.headers[LOCAL_CACHE_TYPE]

            val url = newRequest.url.toString()
            if (mediaType?.type == "text" || mediaType?.subtype == "json") {
                if (key.isNotEmpty() && AppConfig.publicKey().isNotEmpty() && privKey != null) {
                    // string() consumes the body, so every path that reads it must build a fresh
                    // response body from the string.
                    val originalBodyString = originalResponseBody.string()
                    val aesKey = Nip44v2.decryptByteArray(key, privKey, AppConfig.publicKey())
                    // If unwrapping the key fails, the body is cached and returned without
                    // decryption.
                    val content = if (aesKey == null) {
                        writeCache(url, originalBodyString,cacheType)
                        originalBodyString
                    } else {
                        // The cache entry is the wrapped key, a newline, then the still-encrypted
                        // body, so the cached copy stays encrypted.
                        writeCache(url, (key+"\n"+originalBodyString),cacheType)
                        EncryptUtils.aesDecrypt(aesKey, originalBodyString).apply {
                            L.i(this)
                        }
                    }

                    val newResponseBody = content.toResponseBody(mediaType)
                    val newBuilder = response.newBuilder()
                    newBuilder.body(newResponseBody)
                    return newBuilder.build()
                } else {
                    // Unencrypted responses are read only when a cache type is set; otherwise the
                    // original body streams through.
                    if (!cacheType.isNullOrEmpty()) {
                        val originalBodyString = originalResponseBody.string()
                        writeCacheWhenSuccess(url,originalBodyString,cacheType)
                        val newResponseBody = originalBodyString.toResponseBody(mediaType)
                        val newBuilder = response.newBuilder()
                        newBuilder.body(newResponseBody)
                        return newBuilder.build()
                    }
                }

            }
        }
        // Reached for responses with no body, with a type that is neither text nor JSON, or that
        // need neither decryption nor caching.
        return response
    }
}
