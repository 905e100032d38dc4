// Stand-in backend: the routes of the login and me part: registering a new account
// (login/data/ApiService), feedback and deleting an account (my/net/ApiService).
package backend

import java.util.concurrent.atomic.AtomicInteger

object LoginRoutes : RouteSet {
    private val feedbackCount = AtomicInteger()

    override fun register(backend: Backend) {
        // Registers the account that signs the request (Pubkey header); the same account may
        // register again. Answers true.
        backend.post("/register_user") { request ->
            val pubkey = request.header("Pubkey") ?: throw BackendError(401, "pubkey missing")
            backend.store["registered/$pubkey"] = true
            true
        }

        // Body {"input": text, "media": [base64 url], "extra1": base64 log url}; the feedback is
        // kept in backend.store["feedback"] (a list of bodies). Answers {"bugId": ...}.
        backend.post("/api/v1/feedback") { request ->
            val body = request.json()
            val input = body["input"] as? String
            if (input.isNullOrBlank()) throw BackendError(400, "input missing")
            @Suppress("UNCHECKED_CAST")
            val all = backend.store.getOrPut("feedback") { mutableListOf<Map<String, Any?>>() } as MutableList<Map<String, Any?>>
            all.add(body)
            mapOf("bugId" to "FB-${feedbackCount.incrementAndGet()}")
        }

        // Body {"event": signed kind 0 event of the account, marked deleted}. An account whose
        // wallet is still open (backend.store["wallet/open/<pubkey>"] set) answers 5905; otherwise
        // the account is marked terminated in backend.store["terminated/<pubkey>"].
        backend.post("/api/v1/user/terminate") { request ->
            val event = request.json()["event"] as? Map<*, *> ?: throw BackendError(400, "event missing")
            val pubkey = event["pubkey"] as? String ?: throw BackendError(400, "pubkey missing")
            if ((event["kind"] as? Number)?.toInt() != 0) throw BackendError(400, "not a metadata event")
            if (backend.store["wallet/open/$pubkey"] == true) throw BackendError(5905, "wallet not terminated")
            backend.store["terminated/$pubkey"] = true
            true
        }
    }
}
