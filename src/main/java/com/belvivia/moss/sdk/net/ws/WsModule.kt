/*
 * Builds one OkHttpClient on first use and shares it between every relay socket and every speed
 * test. A read timeout of 0 means none at all, so a quiet socket stays open, and only an
 * unanswered ping ends a dead one.
 */
package com.belvivia.moss.sdk.net.ws

import android.os.Handler
import android.os.Looper
import com.belvivia.moss.sdk.util.L
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * Opens the WebSocket connections to the relays, all on one OkHttpClient that pings every 30
 * seconds so a dead connection is noticed.
 */
object WsModule {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /** Starts connecting to [url]; [listener] hears the socket's events. */
    @JvmStatic
    fun connect(url: String, listener: WebSocketListener): WebSocket =
        client.newWebSocket(Request.Builder().url(url).build(), listener)

    /**
     * Opens a throw-away connection to [url] and reports on the main thread whether it opened and
     * how many milliseconds that took (-1 when it failed).
     */
    @JvmStatic
    fun connectBySpeedTest(url: String, callback: (Boolean, Long) -> Unit) {
        // OkHttp calls the listener on its own threads, so results are posted to the main looper
        // before the callback runs.
        val main = Handler(Looper.getMainLooper())
        // The time is taken before the request, so the delay covers the connect and the WebSocket
        // handshake. For example, a start at 1000 and onOpen at 1180 gives 180.
        val start = System.currentTimeMillis()
        try {
            client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    val delay = System.currentTimeMillis() - start
                    // 1000 is the normal-closure code; this socket exists only to be timed.
                    webSocket.close(1000, "speed test")
                    main.post { callback(true, delay) }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    L.e("Speed test of $url failed: ${t.message}")
                    main.post { callback(false, -1L) }
                }
            })
        } catch (e: Exception) {
            L.e(e)
            main.post { callback(false, -1L) }
        }
    }
}
