// Stand-in backend: the routes of server domain failover. The app's own health checks
// (RelaySyncManager.checkDomainHealth and proxy probeDomains: GET <domain>/health and the domain
// root), the env nodes that EnvConfigManager polls for a newer env config, and the domain SDK
// (com/dortevo/swipsdk): its remote config, token, domain list, report and probe routes.
//
// Point the domain SDK here before the app starts (SwipEnvironment's URLs are settable):
//     SwipEnvironment.PROD.configUrl = backend.baseUrl + "/swip-config/"
//     SwipEnvironment.PROD.baseUrl = backend.baseUrl + "/swip-api/"
// Settings in backend.store:
//     "domain.down"          set of domain names whose health check answers 503 ("" is the root)
//     "swip.domains"         the domain list the SDK gets (default: this backend's base URL); virtual
//                            domains "<baseUrl>/<name>/" (with the slash, as Retrofit wants a base
//                            URL) all reach this backend, and "domain.down" can fail them one by one
//     "env.config"           the env config JSON that the env node route serves
// What arrived: "swip.reported" (the domains the SDK reported), "swip.token" (the token it got).
// The SDK's requests fail with NoInternetException unless the active network has
// NET_CAPABILITY_VALIDATED (Robolectric's default network lacks it; add it through the shadows).
package backend

import java.time.Instant
import java.util.UUID

object DomainRoutes : RouteSet {
    override fun register(backend: Backend) {
        // The root of a virtual domain <base>/<name>, which the app probes when it looks for a
        // working domain: it answers as that domain's health does.
        backend.get("/{name}") { request -> health(backend, request.path.split('/')[1]) }
        // Health of the domain this backend stands for, and of virtual domains <base>/<name>.
        backend.get("/health") { health(backend, "") }
        backend.get("/{name}/health") { request -> health(backend, request.path.split('/')[1]) }
        // The root of a domain, probed by the app when it polls the base domains.
        backend.get("/") { RawResponse(200, "ok", "text/plain; charset=utf-8") }

        // An env node: the env config JSON as it is, no envelope.
        backend.get("/env/config.json") {
            val config = backend.store["env.config"] as String?
            if (config == null) RawResponse(404, "{}") else RawResponse(200, config)
        }

        // The domain SDK's remote config: its API base URL and the frequencies (seconds).
        backend.get("/swip-config/v1/config.json") {
            json(200, mapOf(
                "base_urls" to listOf("${backend.baseUrl}/swip-api/"),
                "fetch_frequency" to 540,
                "probing_frequency" to 120,
                "report_frequency" to 300,
            ))
        }
        // A token for any client that sends its id and secret.
        backend.post("/swip-api/auth/v1/token") { request ->
            val body = request.json()
            if (body["client_id"] == null || body["client_secret"] == null) {
                json(400, mapOf("error" to "client_id and client_secret are required"))
            } else {
                val token = UUID.randomUUID().toString()
                backend.store["swip.token"] = token
                json(200, mapOf(
                    "access_token" to token,
                    "token_type" to "Bearer",
                    "expires_in" to 3600,
                    "issued_at" to System.currentTimeMillis() / 1000,
                ))
            }
        }
        backend.get("/swip-api/api/v1/domains") { request ->
            if (!authorized(backend, request)) {
                json(401, mapOf("error" to "unauthorized"))
            } else {
                @Suppress("UNCHECKED_CAST")
                val domains = backend.store["swip.domains"] as List<String>? ?: listOf(backend.baseUrl)
                json(200, mapOf("domains" to domains, "timestamp" to Instant.now().toString()))
            }
        }
        backend.post("/swip-api/api/v1/report") { request ->
            if (!authorized(backend, request)) {
                json(401, mapOf("error" to "unauthorized"))
            } else {
                @Suppress("UNCHECKED_CAST")
                val domains = request.json()["domains"] as List<String>? ?: emptyList()
                @Suppress("UNCHECKED_CAST")
                val reported = backend.store.getOrPut("swip.reported") { mutableListOf<String>() } as MutableList<String>
                synchronized(reported) { reported.addAll(domains) }
                json(200, mapOf(
                    "message" to "received",
                    "timestamp" to Instant.now().toString(),
                    "received" to domains.size,
                ))
            }
        }
    }

    private fun health(backend: Backend, name: String): RawResponse {
        @Suppress("UNCHECKED_CAST")
        val down = backend.store["domain.down"] as Set<String>? ?: emptySet()
        return if (name in down) json(503, mapOf("status" to "down")) else json(200, mapOf("status" to "ok"))
    }

    private fun authorized(backend: Backend, request: BackendRequest): Boolean {
        val token = backend.store["swip.token"] as String? ?: return false
        return request.header("Authorization") == "Bearer $token"
    }

    private fun json(status: Int, body: Any): RawResponse =
        RawResponse(status, Backend.moshi.adapter(Any::class.java).toJson(body))
}
