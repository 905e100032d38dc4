/*
 * Keeps one OkHttp WebSocket per relay URL, sends Nostr frames over them and turns each incoming
 * relay frame into calls on the registered NostrListener objects. The publish and subscribe
 * methods connect missing relays on demand through addRelay. All sockets share one lazily built
 * WebSocketListener, which finds the relay URL of a callback by searching the sockets map for the
 * socket. The sockets map, the subscriptions deque and the isConnected flag are shared between
 * callers and socket callbacks: failures and closes take the socket out of the map so the URL can
 * be connected again, and subscribe records a SubInfo that unsubscribe later uses to send CLOSE.
 */
package com.belvivia.moss.sdk.nostr.data

import com.belvivia.moss.sdk.net.ws.WsModule
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Filter
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toJson
import com.squareup.moshi.Types
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import activitytracker.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class Client {
    /**
     * Set true by the open of any relay, set false only by a failure on the AppConfig base host,
     * recomputed on close and overwritten by sendKeep.
     */
    private var isConnected: Boolean = false
    /**
     * Keyed by relay URL exactly as passed in, so URLs that differ only in spelling get separate
     * sockets.
     */
    private val sockets: ConcurrentHashMap<String, WebSocket> = ConcurrentHashMap()
    /**
     * Built by the first getWebSocketListener call and dropped by close, so sockets opened after
     * close get a fresh listener instance.
     */
    private var baseListener: WebSocketListener? = null
    /**
     * Holds at most one entry per relay and subscription id pair, and each entry keeps the socket
     * that was current when subscribe ran.
     */
    private val subscriptions: ConcurrentLinkedDeque<SubInfo> = ConcurrentLinkedDeque()
    private val nostrListeners = mutableListOf<NostrListener>()

    /**
     * Returns the live map rather than a copy, so the caller sees later additions and removals.
     */
    fun getSockets(): Map<String, WebSocket> {
        return sockets
    }

    /**
     * Returns the live deque, so removing entries through it sends no CLOSE to the relay.
     */
    fun getAllSubscriptions(): ConcurrentLinkedDeque<SubInfo> {
        return subscriptions
    }

    /**
     * A copy of the keys, which also includes sockets whose handshake has not finished, because
     * addRelay stores a socket as soon as connect returns.
     */
    fun getAllConnectedUrls(): List<String> {
        return sockets.keys.toList()
    }

    fun close() {
        // A parallelism threshold of 1 lets removeRelay calls run on the common fork-join pool.
        // Each call closes its socket with code 1000 and drops that relay's subscriptions without
        // sending CLOSE.
        sockets.forEachKey (1) {
            removeRelay(it)
        }
        sockets.clear()
        subscriptions.clear()
        baseListener = null
        L.i("sockets:${sockets.size} subscriptions:${subscriptions.size}")
    }

    fun addListener(listener: NostrListener) {
        nostrListeners.add(listener)
    }

    fun removeListener(listener: NostrListener) {
        nostrListeners.remove(listener)
    }

    private fun getRelayUrl(webSocket: WebSocket): String? {
        synchronized(sockets) {
            return sockets.entries.find { entry -> entry.value == webSocket }?.key
        }
    }

    fun isAlive(): Boolean {
        return isConnected
    }

    /**
     * Removing the entry right after starting the close means the later onClosed callback finds no
     * map entry and reports an empty relay URL to listeners.
     */
    fun removeRelay(url: String) {
        L.i("Remove relay $url")
        sockets[url]?.run {
            close(1000, "Normal closure")
        }
        sockets.remove(url)
        subscriptions.removeIf { it.relay == url }
    }

    /**
     * Locks on the Client instance, so two callers cannot run addRelay's containsKey check and put
     * for the same URL at once.
     */
    @Synchronized
    fun addRelays(urls: Collection<String>) {
        urls.forEach { url ->
            addRelay(url)
        }
    }
    /**
     * With relays null the event goes to every socket; otherwise missing relays are connected
     * first and only listed URLs are used. Example: sockets a and b with relays [b, c] sends to b
     * and to c if c connected.
     */
    fun  publishToRelays(event: Event,relays: Collection<String>? = null) {
        relays?.apply {
            addRelays(this)
        }
        // Takes a snapshot under the lock, so the sends run outside it.
        val filteredSockets = synchronized(sockets) {
            sockets.entries.filter { entry ->
                relays?.contains(entry.key) ?: true
            }
        }

        val sendMsg = "[\"EVENT\",${toJson(event)}]"
        L.i("Publish to ${filteredSockets.size} relays: $sendMsg")
        filteredSockets.forEach {
            it.value.send(sendMsg)
        }
    }

    /**
     * Selects sockets the same way as publishToRelays but sends all events in one frame,
     * ["EVENTS",[e1,e2,...]].
     */
    fun publishEvents(events: List<Event>, relays: Collection<String>? = null) {
        relays?.apply {
            addRelays(this)
        }
        val filteredSockets = synchronized(sockets) {
            sockets.entries.filter { entry ->
                relays?.contains(entry.key) ?: true
            }
        }

        val sendMsg = "[\"EVENTS\",${toJson(events)}]"
        L.i("Publish to ${filteredSockets.size} relays: $sendMsg")
        filteredSockets.forEach {
            it.value.send(sendMsg)
        }
    }

    /**
     * A URL already in the map is skipped. If connect throws, the error is logged and the URL
     * stays unregistered, which is what subscribe's lookup detects.
     */
    private fun addRelay(url: String) {
        if (sockets.containsKey(url)) {
            return
        }
        L.i("Add relay $url")
        val socket = try {
            WsModule.connect(url, getWebSocketListener())
        } catch (e: Throwable) {
            L.e("Failed to connect to $url ${e.message}")
            null
        }
        socket?.let {
            L.i("$url ${it.hashCode()}")
            sockets[url] = it
        }
    }

    /**
     * Returns the same listener instance for every socket until close clears it.
     */
    private fun getWebSocketListener(): WebSocketListener {
        if (baseListener != null) {
            return baseListener!!
        }
        baseListener = object : WebSocketListener() {
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                L.i("${webSocket.request().url} $code $reason")
                // Looked up before removeSocket, because after removal the search returns null.
                val relayUrl = getRelayUrl(webSocket) ?: ""
                removeSocket(webSocket)
                // The client stays connected while another socket is open: a socket replaced by
                // a new connection closes after the new one opened.
                isConnected = sockets.isNotEmpty()
                nostrListeners.forEach { it.onClose(relayUrl, reason) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                L.d("onFailure: ${webSocket.request().url} ${t.message}")
                // A failed socket is removed from the map for every relay, so addRelay can connect
                // it again. Further handling is only done for the host of AppConfig.baseUrl().
                val relayUrl = getRelayUrl(webSocket) ?: ""
                removeSocket(webSocket)
                if (webSocket.request().url.host == AppConfig.baseUrl().toHttpUrl().host) {
                    isConnected = false
                    L.e("${webSocket.request().url} ${response?.toString()} ${t.stackTraceToString()}")
                    subscriptions.forEach {
                        // Failed subscriptions stay in the deque and are only flagged, so a caller
                        // can find and resubscribe them.
                        if (it.socket == webSocket) {
                            it.isFailure = true
                        }
                    }
                    nostrListeners.forEach { it.onFailure(relayUrl, null, response?.code?.toString(), t) }
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                L.i("${webSocket.request().url} $text")
                var relayUrl = ""
                relayUrl = getRelayUrl(webSocket) ?: ""
                try {
                    // Parses the frame as a JSON array. Malformed JSON is logged and yields null,
                    // so no listener is called.
                    val ok = try {
                        val listType = Types.newParameterizedType(List::class.java, Any::class.java)
                        val adapter = MoshiUtil.moshiBuild.adapter<List<Any>>(listType)
                        adapter.fromJson(text)
                    } catch (e: Exception) {
                        L.e(e)
                        null
                    }
                    ok?.let {
                        val msgType = it[0].toString()
                        when (msgType) {
                            "NOTICE" -> {
                                nostrListeners.forEach { listener ->
                                    listener.onNotice(relayUrl, "onNotice: ${it[1]}")
                                }
                            }

                            "OK" -> {
                                nostrListeners.forEach { listener ->
                                    val eventId = it[1].toString()
                                    // Moshi reads JSON true as a Boolean whose text is "true". Any
                                    // other value sends the frame to onFailure, with the relay
                                    // message passed as the third argument.
                                    val ok = it[2].toString().toBoolean()
                                    val msg = it[3].toString()
                                    if (ok) {
                                        listener.onOk(relayUrl, eventId, true, msg)
                                    } else {
                                        listener.onFailure(relayUrl, eventId, msg, null)
                                    }
                                }
                            }

                            "AUTH" -> {
                                nostrListeners.forEach { listener ->
                                    listener.onAuth(relayUrl, it[1].toString())
                                }
                            }

                            "EOSE" -> {
                                nostrListeners.forEach { listener ->
                                    listener.onEOSE(relayUrl, it[1].toString())
                                }
                            }

                            "EVENT" -> {
                                // For ["EVENT",subId,{...}] Moshi has already read the event
                                // object into a generic map, so it is written back to JSON and
                                // parsed again as Event.
                                val msg = it[2]
                                val jsonMsg = toJson(msg)
                                val event = try {
                                    val eventType = Event::class.java
                                    MoshiUtil.moshiBuild.adapter<Event>(eventType).fromJson(jsonMsg)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }
                                event?.let { e ->
                                    if (e.hasVerifiedSignature()) {
                                        nostrListeners.forEach { listener ->
                                            listener.onEvent(
                                                it[1].toString(),
                                                e,
                                                relayUrl
                                            )
                                        }
                                    } else {
                                        nostrListeners.forEach { listener ->
                                            L.e("Event has invalid signature %s", text)
                                            listener.onError(
                                                relayUrl,
                                                "Event has invalid signature"
                                            )
                                        }
                                    }
                                }
                            }

                            "CLOSED" -> {
                                nostrListeners.forEach { listener ->
                                    listener.onClosed(
                                        relayUrl,
                                        it[1].toString(),
                                        it[2].toString()
                                    )
                                }
                            }

                            else -> {
                                nostrListeners.forEach { listener ->
                                    listener.onError(
                                        relayUrl,
                                        "Unknown type $msgType. Msg was $text"
                                    )
                                }
                            }
                        }
                    }

                } catch (e: Throwable) {
                    // Also catches frames that are too short, for example ["EOSE"], where it[1]
                    // throws IndexOutOfBoundsException. A listener that throws stops the remaining
                    // listeners for that frame.
                    L.e(e)
                    nostrListeners.forEach { listener ->
                        listener.onError(relayUrl, "Problem with $text", e)
                    }
                }
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                isConnected = true
                L.i("${webSocket.request().url} $response")
                nostrListeners.forEach {
                    // Passes an empty URL if the socket is not in the map at that moment.
                    it.onOpen(getRelayUrl(webSocket) ?: "", response.code.toString())
                }
            }
        }
        return baseListener!!
    }

    /**
     * Sends ["CLOSE","-"] to every socket. isConnected ends as the result of the last send in
     * iteration order, which OkHttp reports as false once that socket is closing or closed, and
     * stays unchanged when there are no sockets.
     */
    fun sendKeep() {
        sockets.forEach {
            isConnected = it.value.send("[\"CLOSE\",\"-\"]")
        }
    }

    /**
     * Removes every key that maps to this socket and collects those keys only for the log line.
     */
    private fun removeSocket(socket: WebSocket) {
        val relays = LinkedHashSet<String>()
        synchronized(sockets) {
            sockets.filterValues { it == socket }.forEach {
                relays.add(it.key)
                sockets.remove(it.key)
            }
        }
        L.i("Removed socket of $relays")
    }

    /**
     * Example: subId "s1" with two filters sends ["REQ","s1",{f1},{f2}]. An empty filter list
     * returns before any relay is connected.
     */
    fun subscribe(filters: List<Filter>, relay: String, subId: String) {
        if (filters.isEmpty()) {
            return
        }
        addRelays(listOf(relay))
        // If addRelays failed to connect, there is no entry and the request is dropped with a
        // warning.
        val socket = sockets[relay] ?: let {
            L.w("Failed to sub ${filters.size} filters. Relay $relay is not registered")
            return
        }
        val requestBuilder = StringBuilder("[\"REQ\",\"")
        requestBuilder.append(subId).append("\",")
        requestBuilder.append(filters.joinToString(",") { toJson(it) })
        requestBuilder.append(']')
        val req = requestBuilder.toString()
        // The request is sent before it is recorded, and it is recorded whatever send returns.
        socket.send(req)
        synchronized(subscriptions) {
            if (subscriptions.isEmpty()) {
                subscriptions.add(SubInfo(relay, subId, filters, socket))
            } else {
                // When the relay and subId pair is already recorded, the new REQ is still sent but
                // the old SubInfo, with its old filters and socket, is kept.
                var hasSubscription = false
                subscriptions.forEach {
                    if (it.subId == subId && it.relay == relay) {
                        hasSubscription = true
                    }
                }
                if (!hasSubscription) {
                    subscriptions.add(SubInfo(relay, subId, filters, socket))
                }
            }
            L.i("Subscribe in $relay: $req subscriptions:${subscriptions.size} sockets:${sockets.size}")
        }
    }

    fun unsubscribe(subscriptionId: String) {
        // Matches the id on every relay, sending CLOSE through each entry's stored socket, which
        // may no longer be the socket in the map.
        subscriptions.removeIf {
            if (it.subId == subscriptionId) {
                // tell the relay to close the subscription before dropping it
                val closeMsg = "[\"CLOSE\",\"$subscriptionId\"]"
                L.i(closeMsg)
                it.socket.send(closeMsg)
                true
            } else {
                false
            }
        }
        L.i("Unsubscribes subscriptions:${subscriptions.size} sockets:${sockets.size}")
    }
}
