/*
 * An OkHttp callback that sends a network error or a non-2xx response to recordFailure with its
 * URL and target.
 */
package com.belvivia.moss.proxy

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class RetryingCallback(
    private val url: String,
    private val target: () -> Any?,
    private val onSuccess: DomainPollingCallback
) : Callback {

    override fun onFailure(call: Call, e: IOException) = recordFailure(url, target)
    override fun onResponse(call: Call, response: Response) {
        // 必须关闭 Response 释放 Socket 连接资源
        response.close()
        // isSuccessful reads only the status code, so it still works after the body is closed. A
        // 2xx response reports the URL and clears busy.
        if (response.isSuccessful) {
            onSuccess(url)
            busy = false
        } else {
            recordFailure(url, target)
        }
    }
}
