/*
 * Runs one ping tick under CallSocket.lock. With no socket it starts a reconnect through connect2;
 * otherwise it sends the text "ping", whose "pong" reply the listener discards.
 */
package com.belvivia.moss.call.ws

import com.belvivia.moss.base.util.AppStateUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.NetworkUtils

private suspend fun pingAction() {
    // Holding the lock keeps the failure callback from clearing the socket between the null check
    // and the send.
    synchronized(CallSocket.lock) {
        val socket = CallSocket.webSocket

        if (socket == null) {
            L.i("CallSocket startPing() ping socket is null, so start connect()!")
            CallSocket.connect2()
            L.i("CallSocket startPing() after connect(), network is connected: ${NetworkUtils.checkNetworkConnected()}, appState: ${if (AppStateUtils.isForeground()) "Foreground" else "Background"}")
        } else {
            val p = socket.send("ping")
            L.i("CallSocket startPing() send ping, result: $p, and network is connected: ${NetworkUtils.checkNetworkConnected()}, appState: ${if (AppStateUtils.isForeground()) "Foreground" else "Background"}")
        }
    }
}
