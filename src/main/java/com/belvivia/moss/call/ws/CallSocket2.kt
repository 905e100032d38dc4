/*
 * Keeps one OkHttp WebSocket for call signalling, opened on demand and kept alive by a periodic
 * ping. connect2 builds the connection URL from the server public key, a stored device id and app
 * config, then starts the ping loop. send2 turns a command and its params into JSON; when no
 * socket exists it keeps the message in pendingMessage and schedules connect2 on CallDispatcher.
 * lock guards every read and write of webSocket. disconnect2 closes the socket, stops pinging and
 * drops all listeners, so the next send2 or connect2 starts from scratch.
 */
package com.belvivia.moss.call.ws

import com.belvivia.moss.call.model.CallCmd
import com.belvivia.moss.call.model.CommParams
import com.belvivia.moss.call.util.CallDispatcher
import com.belvivia.moss.sdk.net.http.UserAgent
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import prefs.PreferenceStoreProvider
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

object CallSocket2 {

    /**
     * Built on first use and shared by every connection. The read timeout is five seconds longer
     * than the connect timeout.
     */
    val httpClient by lazy {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(CallConstant.PING_RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(CallConstant.PING_RESPONSE_TIMEOUT_SECONDS + 5, TimeUnit.SECONDS)
        builder.build()
    }
    var webSocket: WebSocket? = null
    /**
     * Holds only the latest unsent message; each send2 made while disconnected overwrites it.
     */
    var pendingMessage: Pair<CallCmd, CommParams>? = null
    val lock = Any()
    val listeners = ConcurrentLinkedDeque<CallSocketListener>()
    /**
     * Must be set before connect2 runs; while it is null, connect2 returns false and opens
     * nothing.
     */
    var serverPubkey: String? = null

    @OptIn(ExperimentalEncodingApi::class)
    fun connect2(): Boolean {
        L.i("CallSocket connect() socket: ${webSocket}, current thread: ${Thread.currentThread().name} ${AppConfig.serverTimeMillis}")

        synchronized(lock) {
            if (webSocket == null) {
                // The id is generated once and saved to preferences, so later connections send the
                // same device_id.
                val deviceId = PreferenceStoreProvider.instance().getString("deviceId", "").ifEmpty {
                    val id = UUID.randomUUID().toString()
                    PreferenceStoreProvider.instance().putString("deviceId", id)
                    id
                }
                val pubkey = serverPubkey ?: return false
                // api_key carries the app key's bytes in standard Base64; the whole URL is trimmed
                // before it is used.
                val apiKey = AppConfig.chatCallUrl + "?pubkey=${pubkey}&timestamp=${AppConfig.serverTimeMillis}&sign=YWJjZGUK&api_key=${Base64.Default.encode(AppConfig.apiKey.toByteArray())}&device_id=$deviceId"
                val request = Request.Builder()
                    .header("User-Agent", UserAgent.getUA())
                    .url(apiKey.trim())
                    .build()

                webSocket = httpClient.newWebSocket(request, CallWebSocketListener())
                startPing2()
                return true
            }
        }
        return true
    }

    fun disconnect2() {
        L.i("CallSocket disconnect()")

        synchronized(lock) {
            // 1000 is the WebSocket normal-closure code.
            webSocket?.close(1000, "close")
            webSocket = null
        }
        // These steps run outside the lock, so a ping already under way may still reach send2,
        // find no socket, and trigger a new connect2.
        pingJob?.cancel()
        pingJob = null
        listeners.clear()
    }

    /** Whether the socket opened and has not failed since. */
    var isOpen = false

    fun onSocketOpen() {
        isOpen = true
    }

    fun markSocketAsFailed() {
        isOpen = false
    }

    fun removeListener(l: CallSocketListener) {
        listeners.remove(l)
    }

    /**
     * The payload is a JSON array of the command followed by the params' own JSON. The null check
     * and the send share lock with connect2 and disconnect2, so the socket cannot be cleared
     * between them.
     */
    fun send2(cmd: CallCmd, params: CommParams) {
        val data = mutableListOf<Any>(cmd, params.toJson()).toJson()
        synchronized(lock) {
            if (webSocket == null) {
                pendingMessage = Pair(cmd, params)
                CallDispatcher.launch { connect2() }
                L.i("CallSocket send() message: $data, but socket is null! It means the socket is not connected!")
                return
            }
            L.i("CallSocket send() message: $data")
            webSocket?.send(data)
        }
    }

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    var pingJob: Job? = null

    val lazyInstance: Lazy<CallSocket2> = lazy { this }

    fun startPing2() {
        L.i("CallSocket startPing()")
        // Cancelling the previous job keeps at most one ping loop running.
        pingJob?.cancel()
        pingJob = flow {
            // The first ping goes out at once, then one every PING_INTERVAL_SECONDS.
            while (true) {
                emit(System.currentTimeMillis())
                delay(CallConstant.PING_INTERVAL_SECONDS * 1000L)
            }
        }.onEach {
            L.i("CallSocket startPing() emit")
            send2(CallCmd.PING, CommPingParams(System.currentTimeMillis(), CallConstant.PING_INTERVAL_SECONDS * 1000L))
        }.catch {
            L.e("CallSocket startPing() error: $it stacktrace: ${it.stackTrace}")
        }.launchIn(scope)
    }
}
