/*
 * Sends a failure report as one JSON message to a webhook through the shared HTTP client of
 * EnvConfigManager. The URL is read on every call, so setting testWebhookUrl turns reports on or
 * off at once. reportEnvInfo blocks while the request runs, and scope gives callers an IO-bound
 * coroutine to run it in.
 */
package com.belvivia.moss.proxy

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts env and domain problems to the team's incoming webhook (R.string.SLACK_REPORT_URL); with no
 * URL set nothing is sent.
 */
object SlackReporter {
    var testWebhookUrl: String = ""

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}

/** Reports a failure on [domain]: [title] names the user, [message] says what went wrong. */
suspend fun reportEnvInfo(domain: String, title: String, message: String) {
    val url = SlackReporter.testWebhookUrl
    // An empty URL means reporting is off, and nothing is built or sent.
    if (url.isEmpty()) return
    try {
        val text = JSONObject().put("text", "$title\n$domain\n$message").toString()
        val request = Request.Builder()
            .url(url)
            .post(text.toRequestBody("application/json".toMediaType()))
            .build()
        // The response body is ignored; close releases it so the connection can be reused.
        EnvConfigManager.httpClient.value.newCall(request).execute().close()
    } catch (e: Exception) {
        // Any failure, including an invalid URL, is only logged, so the caller never sees an
        // exception.
        L.e(e)
    }
}
