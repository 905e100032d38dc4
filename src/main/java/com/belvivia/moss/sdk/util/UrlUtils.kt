/*
 * Checks a typed relay address: blank or unparsable input gives false, surrounding spaces are
 * trimmed, and the scheme matches ws or wss in any letter case.
 */
package com.belvivia.moss.sdk.util

import java.net.URI

/**
 * Checks of URLs the user types.
 */
object UrlUtils {
    /** Whether [url] is a ws:// or wss:// URL with a host, as a relay address must be. */
    @JvmStatic
    fun isWebsocketUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return try {
            val uri = URI(url.trim())
            (uri.scheme.equals("ws", true) || uri.scheme.equals("wss", true)) && !uri.host.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
