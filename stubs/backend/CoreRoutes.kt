// Stand-in backend: the routes of the core SDK (sdk/net/http): the server clock that
// TimestampInterceptor reads before the first request, and an echo route for tests of the HTTP
// stack (interceptors, envelope); burn-after-read (base/data/BurnApiService: a message opened
// burns at the burnAt it was opened with) and push (base/firebase/ApiService: the push token,
// mutes and the pushes the app asks the backend to forward, kept in backend.store under push/...);
// the relay query of the history sync (base/data/RelayApi): the stored events of the relay stand-in
// (backend.store["relay.url"]) that match the filters, as the relay answers a REQ up to its EOSE;
// Countly at /countly/ (AppConfig.initCountly): remote config (backend.store["countly.rc"], a map of
// key -> value) and the analytics requests, kept in backend.store["countly/requests"].
package backend

import java.util.UUID

object CoreRoutes : RouteSet {
    override fun register(backend: Backend) {
        // Server time in Unix seconds.
        backend.get("/v1/timestamp") { System.currentTimeMillis() / 1000 }

        // Echoes what arrived, so a test can see the headers the interceptors added.
        backend.route("*", "/v1/echo") { request ->
            mapOf(
                "method" to request.method,
                "path" to request.path,
                "query" to request.query,
                "body" to request.body,
                "pubkey" to request.header("Pubkey"),
                "sign" to request.header("Sign"),
                "timestamp" to request.header("Timestamp"),
                "traceId" to request.header("Trace-Id"),
                "encrypted" to request.encrypted,
                "signatureValid" to request.signatureValid,
            )
        }

        // The relay's stored events that match the filters.
        backend.post("/api/v1/relay/events") { request ->
            @Suppress("UNCHECKED_CAST")
            relayEvents(backend, request.json()["filters"] as? List<Any?> ?: emptyList())
        }

        // Countly: the remote config values the SDK downloads, and its analytics requests.
        backend.route("*", "/countly/o/sdk") { request ->
            val values = if (request.query["method"] == "rc") backend.store["countly.rc"] ?: emptyMap<String, Any?>() else emptyMap<String, Any?>()
            RawResponse(200, Backend.moshi.adapter(Map::class.java).toJson(values as Map<*, *>))
        }
        backend.route("*", "/countly/i") { request ->
            @Suppress("UNCHECKED_CAST")
            val received = backend.store.getOrPut("countly/requests") { java.util.concurrent.CopyOnWriteArrayList<String>() }
                as MutableList<String>
            received.add(request.rawQuery.orEmpty() + request.body)
            RawResponse(200, "{\"result\":\"Success\"}")
        }

        // Burn-after-read: an opened message burns at its burnAt (Unix seconds); status 1 is read,
        // 2 expired, 0 unread.
        backend.post("/api/v1/dismsg/open") { request ->
            @Suppress("UNCHECKED_CAST")
            val messages = request.json()["messages"] as? List<Map<String, Any?>> ?: emptyList()
            mapOf("results" to messages.map { message ->
                val id = message["id"].toString()
                val burnAt = (message["burnAt"] as? Number)?.toLong() ?: 0L
                backend.store.putIfAbsent("burn/$id", burnAt)
                burnStatus(backend, id)
            })
        }
        backend.post("/api/v1/dismsg/status") { request ->
            @Suppress("UNCHECKED_CAST")
            val ids = request.json()["giftWrapIds"] as? List<String> ?: emptyList()
            mapOf("results" to ids.map { burnStatus(backend, it) })
        }

        // Push: the device token of an account (by its Pubkey header), mutes by chat, and the
        // pushes the app asks to be forwarded, in arrival order.
        backend.post("/upsertUserProfile") { request ->
            backend.store["push/token/${request.header("Pubkey")}"] = request.json()
            true
        }
        backend.post("/deleteToken") { request ->
            backend.store.remove("push/token/${request.header("Pubkey")}")
            true
        }
        backend.post("/upsertMute") { request ->
            val body = request.json()
            backend.store["push/mute/${body["chatId"]}"] = body["mute"]
            true
        }
        backend.post("/pushMessage") { request ->
            @Suppress("UNCHECKED_CAST")
            val sent = backend.store.getOrPut("push/messages") { java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>() }
                as MutableList<Map<String, Any?>>
            sent.add(request.json())
            true
        }
    }

    internal fun relayEvents(backend: Backend, filters: List<Any?>): List<Any?> {
        val url = backend.store["relay.url"] as String? ?: throw BackendError(5503, "no relay")
        val subId = UUID.randomUUID().toString()
        val events = ArrayList<Any?>()
        NostrEvents.exchange(url, listOf("REQ", subId) + filters) { frame, done ->
            if (frame.getOrNull(1) == subId) when (frame[0]) {
                "EVENT" -> events.add(frame[2])
                "EOSE", "CLOSED" -> done.complete(Unit)
            }
        }
        return events
    }

    private fun burnStatus(backend: Backend, id: String): Map<String, Any?> {
        val burnAt = backend.store["burn/$id"] as? Long ?: return mapOf("id" to id, "status" to 0)
        val status = if (burnAt <= System.currentTimeMillis() / 1000) 2 else 1
        return mapOf("id" to id, "status" to status, "burnAt" to burnAt)
    }
}
