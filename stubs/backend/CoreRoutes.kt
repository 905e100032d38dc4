// Stand-in backend: the routes of the core SDK (sdk/net/http): the server clock that
// TimestampInterceptor reads before the first request, and an echo route for tests of the HTTP
// stack (interceptors, envelope).
package backend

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
    }
}
