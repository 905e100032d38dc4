/*
 * Turns OkHttp WebSocket callbacks into updates of the CallSocket singleton and notifications to
 * CallSocketListener implementations and WsResultManager. Opening flushes one held message. A
 * failure clears the shared socket reference under CallSocket.lock, so the next ping tick
 * reconnects. Incoming text is filtered before it is passed on.
 */
package com.belvivia.moss.call.ws

import com.belvivia.moss.base.util.AppStateUtils
import com.belvivia.moss.sdk.net.ws.WsResultManager
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.NetworkUtils
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * Receives the call socket's messages and failures.
 */
interface CallSocketListener {
    /**
     * Only onMessage must be implemented; the other callbacks default to doing nothing.
     */
    fun onOpen() {}

    fun onMessage(message: String)

    fun onClosed() {}

    fun onFailure() {}
}

class CallWebSocketListener: WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        L.i("CallSocket onOpen() ${webSocket.request().url} is open $response")
        // The singleton is told first. Then the held command and params go out through send2, the
        // slot is emptied, and WsResultManager hears of the open last.
        CallSocket.lazyInstance.value.onSocketOpen()
        CallSocket.pendingMessage?.let {
            CallSocket.send2(cmd=it.first, params=it.second)
            CallSocket.pendingMessage = null
        }
        WsResultManager.dispatchOpen()
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        L.i("CallSocket onClosing() ${webSocket.request().url} is closing $code $reason")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        L.i("CallSocket onClosed() ${webSocket.request().url} is closed $code  $reason")
        WsResultManager.dispatchClosed()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        CallSocket.lazyInstance.value.markSocketAsFailed()
        // Cleared under the same lock that pingAction holds, so a ping cannot be sent on a socket
        // that has just failed; the next tick sees null and calls connect2.
        synchronized(CallSocket.lock) {
            CallSocket.webSocket = null
        }

        var message = buildString {
            append("CallSocket onFailure() ")
            append(webSocket.request().url)
            append(" is failure, ")
            append("response?.code: ${response?.code}, ")
            append("response?.message: ${response?.message}, ")
            append("appState: ${if (AppStateUtils.isForeground()) "Foreground" else "Background"}, ")
            append("isNetworkConnected: ${NetworkUtils.checkNetworkConnected()}, ")
            append("\n, ")
            append(t.stackTraceToString())
        }
        L.e(message)
        CallSocket.listeners.forEach { it.onFailure() }
        WsResultManager.dispatchFailed(t)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        L.i("CallSocket onMessage() text: $text")
        // Replies to the ping are dropped before any parsing or dispatch.
        if (text == "pong") return
        try{
            // Text that is not a JSON object throws here and is caught, so it reaches neither the
            // listeners nor WsResultManager. JSON with a code key goes to both, and JSON without
            // one goes only to WsResultManager.
            if (JSONObject(text).has("code")){
                CallSocket.listeners.forEach {
                    it.onMessage(text)
                }
            }
            WsResultManager.dispatchMessage(text)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
