// Stand-in backend: the routes of the home and chat part (home/data/ApiService): a chat's
// burn-after-read TTL and spam reports; the team room (base/team/ApiService, base/data/EventApi):
// the team's profile and its announcements. (The burn-after-read message routes, api/v1/dismsg/open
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

        // The team's profile: backend.store["team/profile"], a map as TeamProfileInfo reads it
        // (session_id, type, created_at, updated_at, info: one entry per language); without one,
        // a profile with no entries, which the app ignores.
        backend.get("/api/v1/team/profile") {
            backend.store["team/profile"]
                ?: mapOf("session_id" to "", "type" to 2, "created_at" to 0, "updated_at" to 0, "info" to emptyList<Any>())
        }

        // A page of the team's announcements, newest first: backend.store["team/messages"], a list of
        // TeamMessage maps (seq, received_at, deleted_at, event). With step (a seq), the page holds
        // the announcements older than that one.
        backend.get("/api/v1/team/messages") { request ->
            @Suppress("UNCHECKED_CAST")
            val all = (backend.store["team/messages"] as? List<Map<String, Any?>>).orEmpty()
                .sortedByDescending { (it["event"] as Map<*, *>)["created_at"].toString().toDouble() }
            val step = request.query["step"]
            val page = if (step == null) all else all.dropWhile { it["seq"] != step }.drop(1)
            mapOf("session_id" to request.query["session_id"], "type" to 2,
                "messages" to page.take(request.query["limit"]?.toIntOrNull() ?: 20))
        }
    }
}
