/*
 * Rewrites remote URLs so that files and images are fetched through the backend named by
 * AppConfig.baseUrl(), with the original URL Base64-encoded into the query. A "&type=thumb" suffix
 * marks thumbnails and is moved out of the encoded part so the proxy can read it.
 */
package com.belvivia.moss.base.util

import android.util.Base64
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig

object ProxyUrlConverter {

    fun toProxyUrl(originUrl: String?): String {
        // The prefix test is case-sensitive and also matches https. With the proxy off, or for
        // non-http input, the input comes back unchanged, and null becomes "".
        if (originUrl?.startsWith("http") == true && AppConfig.proxyEnabled) {
            val encodeUrl = Base64.encodeToString(originUrl.toByteArray(), Base64.DEFAULT)
            val proxyUrl = buildString {
                append(AppConfig.baseUrl())
                append("/file?url=")
                append(encodeUrl)
            }
            L.d("$originUrl convert to $proxyUrl")
            return proxyUrl
        }
        return originUrl.orEmpty()
    }

    fun toThumbnailUrl(originUrl: String?): String? {
        if (originUrl?.startsWith("http") == true && !originUrl.contains("&type=thumb")) {
            return originUrl.plus("&type=thumb")
        }
        return originUrl
    }

    fun toImageUrl(originUrl: String?): String {
        if (originUrl.isNullOrEmpty()) {
            return ""
        }
        // Unlike toProxyUrl, this scheme test ignores case.
        if (!originUrl.lowercase().startsWith("http")) {
            return originUrl
        }
        if (AppConfig.proxyEnabled) {
            var curUrl = originUrl
            var sizeStr = ""
            val isThumbnail = originUrl.contains("&type=thumb")
            if (isThumbnail) {
                curUrl = originUrl.replace("&type=thumb", "")
            }
            val encodeUrl = Base64.encodeToString(curUrl.toByteArray(), Base64.DEFAULT)
            val proxyUrl = buildString {
                append(AppConfig.baseUrl())
                append("/image?url=")
                append(encodeUrl)
                if (isThumbnail) {
                    sizeStr = sizeStr + "&type=thumb"
                }
                append(sizeStr)
            }
            L.d("$originUrl convert to $proxyUrl")
            return proxyUrl
        } else {
            // With the proxy disabled, only thumbnails are still routed through the /image
            // endpoint; plain URLs are returned unchanged.
            if (originUrl.contains("&type=thumb")) {
                val curUrl = originUrl.replace("&type=thumb", "")
                val encodeUrl = Base64.encodeToString(curUrl.toByteArray(), Base64.DEFAULT)
                val proxyUrl = buildString {
                    append(AppConfig.baseUrl())
                    append("/image?url=")
                    append(encodeUrl)
                    append("&type=thumb")
                }
                L.d("$originUrl convert to $proxyUrl")
                return proxyUrl
            }
        }
        return originUrl
    }

}
