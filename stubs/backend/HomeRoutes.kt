// Stand-in backend: the routes of the home and chat part (home/data/ApiService): a chat's
// burn-after-read TTL and spam reports. (The burn-after-read message routes, api/v1/dismsg/open
// and status, are served by CoreRoutes.)
package backend

import java.util.concurrent.CopyOnWriteArrayList

object HomeRoutes : RouteSet {
    override fun register(backend: Backend) {
        // Body {chatType, chatId, ttl}; kept as backend.store["ephemeral/<chatId>"] (the ttl, or "off").
        backend.post("/api/v1/ephemeral") { request ->
            val body = request.json()
            val chatId = body["chatId"]?.toString() ?: throw BackendError(400, "chatId missing")
            backend.store["ephemeral/$chatId"] = body["ttl"] ?: "off"
            true
        }

        // Body {reportedId, reason}; the reports are kept, in arrival order, in backend.store["reports"].
        backend.post("/api/v1/submitSpamReport") { request ->
            val body = request.json()
            body["reportedId"] ?: throw BackendError(400, "reportedId missing")
            @Suppress("UNCHECKED_CAST")
            val reports = backend.store.getOrPut("reports") { CopyOnWriteArrayList<Map<String, Any?>>() }
                as MutableList<Map<String, Any?>>
            reports.add(body)
            true
        }
    }
}
