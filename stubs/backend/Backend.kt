// Stand-in for the app's REST backend (AppConfig.baseUrl()): a loopback HTTP server on the JDK's
// com.sun.net.httpserver, answering in the backend's envelope {"code": 0, "msg": "", "data": ...}
// (code 0 is success). Tests and the start command start it in-process; routes are registered by
// the route sets listed in Routes.kt.
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** One request as a route sees it. */
class BackendRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    /** Header names in lower case. */
    val headers: Map<String, String>,
    /** The body, decrypted when the app sent it encrypted (x-content-ek). */
    val body: String,
    val rawQuery: String? = null,
    /** Whether the body came encrypted; the answer is then encrypted too. */
    val encrypted: Boolean = false,
    /** Whether the Sign header checks out; null when the request is not signed. */
    val signatureValid: Boolean? = null,
    /** The body as it arrived, for binary bodies (multipart uploads). */
    val bytes: ByteArray = ByteArray(0),
) {
    fun header(name: String): String? = headers[name.lowercase()]

    /** The body as a JSON object; empty when there is no body or it is not an object. */
    fun json(): Map<String, Any?> = try {
        @Suppress("UNCHECKED_CAST")
        Backend.moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
            .fromJson(body) ?: emptyMap()
    } catch (e: Exception) {
        emptyMap()
    }
}

/** Thrown by a route to answer with a non-zero code. */
class BackendError(val code: Int, override val message: String) : RuntimeException(message)

/** A route's full answer, when the envelope is not wanted (status, content type, raw body or [bytes]). */
class RawResponse(val status: Int, val body: String, val contentType: String = "application/json; charset=utf-8",
                  val headers: Map<String, String> = emptyMap(), val bytes: ByteArray? = null)

/** A group of routes; each part of the app adds its own set to Routes.kt. */
interface RouteSet {
    fun register(backend: Backend)
}

class Backend private constructor(private val server: HttpServer) {
    private class Route(val method: String, val path: Regex, val handler: (BackendRequest) -> Any?)

    private val routes = CopyOnWriteArrayList<Route>()

    /** Every request received, oldest first, for tests to look at. */
    val requests: MutableList<BackendRequest> = CopyOnWriteArrayList()

    /** Shared state that routes keep between requests (key -> value). */
    val store: MutableMap<String, Any?> = ConcurrentHashMap()

    /** The server's key pair; the app's AppConfig.apiKey (publicKey()) must be serverPubkey. */
    val serverPrivkey: String = Crypto.newPrivkey()
    val serverPubkey: String = Crypto.pubkeyOf(serverPrivkey)

    /** The app's client key (the env config's CLIENT_KEY, AppConfig.clientKey), known to the backend as the real one knows it. */
    val clientPrivkey: String = Crypto.newPrivkey()

    /** The token HeaderInterceptor signs with (AppConfig.token); "" until a route sets one. */
    @Volatile
    var token: String = ""

    val port: Int get() = server.address.port

    /** The URL to put in AppConfig.BASE_URL, e.g. "http://127.0.0.1:40123". */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /**
     * Registers [handler] for [method] ("GET", "POST", ... or "*") and [path]. A path segment
     * written {name} matches any one segment. The handler's result becomes "data" of a success
     * envelope; a RawResponse is sent as it is; BackendError gives its code and message.
     */
    fun route(method: String, path: String, handler: (BackendRequest) -> Any?) {
        val pattern = path.split('/').joinToString("/") { if (it.startsWith("{") && it.endsWith("}")) "[^/]+" else Regex.escape(it) }
        routes.add(0, Route(method.uppercase(), Regex(pattern), handler))
    }

    fun get(path: String, handler: (BackendRequest) -> Any?) = route("GET", path, handler)
    fun post(path: String, handler: (BackendRequest) -> Any?) = route("POST", path, handler)
    fun put(path: String, handler: (BackendRequest) -> Any?) = route("PUT", path, handler)
    fun delete(path: String, handler: (BackendRequest) -> Any?) = route("DELETE", path, handler)

    fun stop() {
        server.stop(0)
        if (running === this) running = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val uri = exchange.requestURI
            val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val key = it.substringBefore('=')
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
            val rawBytes = exchange.requestBody.readBytes()
            val rawBody = rawBytes.toString(Charsets.UTF_8)
            val unsigned = BackendRequest(exchange.requestMethod.uppercase(), uri.path, query, headers, rawBody, uri.rawQuery)
            val signatureValid = Crypto.verifySignature(unsigned, rawBody, token)
            // An encrypted body comes with its AES key, NIP-44 encrypted from the app's key
            // (Pubkey header) to the server's, in x-content-ek.
            val wrappedKey = headers["x-content-ek"]?.takeIf { it.length > 32 }
            val clientPubkey = headers["pubkey"]
            val aesKey = if (wrappedKey != null && clientPubkey != null) Crypto.nip44Decrypt(wrappedKey, serverPrivkey, clientPubkey) else null
            val body = if (aesKey != null && rawBody.isNotEmpty()) Crypto.aesDecrypt(aesKey, rawBody) else rawBody
            val request = BackendRequest(exchange.requestMethod.uppercase(), uri.path, query, headers, body, uri.rawQuery,
                aesKey != null, signatureValid, rawBytes)
            requests.add(request)
            val route = routes.firstOrNull {
                (it.method == "*" || it.method == request.method) && it.path.matches(request.path)
            }
            val response = if (route == null) {
                RawResponse(404, envelope(404, "no stand-in route for ${request.method} ${request.path}", null))
            } else {
                try {
                    when (val result = route.handler(request)) {
                        is RawResponse -> result
                        else -> RawResponse(200, envelope(0, "success", result))
                    }
                } catch (e: BackendError) {
                    RawResponse(200, envelope(e.code, e.message, null))
                }
            }
            var text = response.body
            if (request.encrypted && clientPubkey != null && response.status == 200) {
                // The answer goes back the same way: a fresh AES key, NIP-44 encrypted to the app.
                val key = Crypto.newAesKey()
                text = Crypto.aesEncrypt(key, text)
                exchange.responseHeaders.add("x-content-ek", Crypto.nip44Encrypt(key, serverPrivkey, clientPubkey))
            }
            val bytes = response.bytes ?: text.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", response.contentType)
            response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        } catch (e: Throwable) {
            e.printStackTrace()
            val bytes = envelope(500, e.toString(), null).toByteArray()
            exchange.sendResponseHeaders(500, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } finally {
            exchange.close()
        }
    }

    companion object {
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

        @Volatile
        var running: Backend? = null
            private set

        /** The backend's envelope as JSON text. */
        fun envelope(code: Int, msg: String, data: Any?): String =
            moshi.adapter(Any::class.java).serializeNulls().toJson(mapOf("code" to code, "msg" to msg, "data" to data))

        /**
         * Starts a backend on 127.0.0.1 ([port] 0 picks a free one) with every route set of
         * Routes.kt, or returns the one already running.
         */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun start(port: Int = 0): Backend {
            running?.let { return it }
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val backend = Backend(server)
            server.createContext("/") { backend.handle(it) }
            server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            Routes.all.forEach { it.register(backend) }
            server.start()
            running = backend
            return backend
        }

        /** Runs the stand-in on its own: `java ... backend.Backend [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: 0)
            println("backend listening on ${backend.baseUrl}")
        }
    }
}
