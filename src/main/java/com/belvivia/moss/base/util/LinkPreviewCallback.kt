/*
 * Acts as an asynchronous OkHttp callback that reads a page body as text and scrapes Open Graph
 * title and description meta tags plus a favicon link with regular expressions. Network failures
 * and any exception raised during reading or parsing are printed and not rethrown, and use closes
 * the response.
 */
package com.belvivia.moss.base.util

import com.belvivia.moss.sdk.nostr.model.TextPreview
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.regex.Pattern

class LinkPreviewCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        try {
            response.use {
                // A response with no body ends the callback without parsing.
                val responseData = it.body?.string() ?: return

                // Matches only tags written with property before content, in double quotes.
                // Single-quoted attributes or the reverse attribute order are not found.
                val pattern = Pattern.compile("<meta\\s*property=\"(og:title|og:description)\"\\s*content=\"([^\"]*)\"\\s*/?>")
                val m = pattern.matcher(responseData)

                var ogTitle: String? = null
                var ogDescription: String? = null

                // When a tag repeats, the later match overwrites the earlier value.
                while (m.find()) {
                    when (m.group(1)) {
                        "og:title" -> ogTitle = m.group(2)
                        "og:description" -> ogDescription = m.group(2)
                    }
                }

                val iconPattern = Pattern.compile("<link[^>]*rel=\"(icon|shortcut icon)\"[^>]*href=\"([^\"]*)\"[^>]*>")
                val iconMatcher = iconPattern.matcher(responseData)

                var iconUrl: String? = null

                // The loop keeps the last icon or shortcut icon link on the page.
                while (iconMatcher.find()) {
                    iconUrl = iconMatcher.group(2)
                }

                if (ogTitle != null && ogTitle!!.isNotEmpty()) {
                    TextPreview(
                        iconUrl,
                        ogTitle,
                        ogDescription,
                        null
                    )
                }
                // no consumer for the preview; the resulting exception is logged below
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
