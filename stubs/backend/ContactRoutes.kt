// Stand-in backend: the routes of the contacts and groups part (contact/data/ApiService): the
// Latin spelling of contact names, used to sort the contact list, and the relay history (friend
// requests and the rest) that the app fetches through the backend at sign-in.
package backend

import com.belvivia.moss.TestServers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.text.Normalizer
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object ContactRoutes : RouteSet {
    override fun register(backend: Backend) {
        // Body {"pubkeys": [{pubkey: name}, ...]}; answers {"contacts": [{pubkey: latin name}]}.
        // The name is spelled in Latin letters by dropping accents; other scripts are kept. A name
        // that starts with no letter is marked "#" in front, which the list files at its end.
        backend.post("/api/v1/translateProcess/{language}") { request ->
            val entries = request.json()["pubkeys"] as? List<*> ?: emptyList<Any?>()
            val contacts = entries.mapNotNull { entry ->
                (entry as? Map<*, *>)?.entries?.associate { (pubkey, name) ->
                    pubkey.toString() to latin(name?.toString().orEmpty())
                }
            }
            mapOf("contacts" to contacts)
        }

        // Body {"filters": [filter, ...]}; answers the relay's stored events that match any of them.
        backend.post("/api/v1/relay/events") { request ->
            val events = relayEvents(request.json()["filters"] as? List<*> ?: emptyList<Any?>())
            RawResponse(200, "{\"code\":0,\"msg\":\"success\",\"data\":[" + events.joinToString(",") + "]}")
        }
    }

    /**
     * The stored events of the relay stand-in that match [filters] (NIP-01 filters), asked with a
     * REQ and collected until its EOSE; each event is kept as the relay sent it.
     */
    private fun relayEvents(filters: List<*>): List<String> {
        val events = mutableListOf<String>()
        val done = CountDownLatch(1)
        val subscription = UUID.randomUUID().toString()
        val req = Backend.moshi.adapter(List::class.java).toJson(listOf("REQ", subscription) + filters)
        val socket = OkHttpClient().newWebSocket(Request.Builder().url(TestServers.relay.url).build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    webSocket.send(req)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    if (!text.contains(subscription)) return
                    when {
                        text.startsWith("[\"EVENT\"") -> synchronized(events) {
                            events.add(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1))
                        }
                        text.startsWith("[\"EOSE\"") || text.startsWith("[\"CLOSED\"") -> done.countDown()
                    }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = done.countDown()
            })
        done.await(10, TimeUnit.SECONDS)
        socket.close(1000, null)
        return synchronized(events) { events.toList() }
    }

    private fun latin(name: String): String =
        Normalizer.normalize(name, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").uppercase()
            .let { if (it.firstOrNull()?.isLetter() == true) it else "#$it" }
}
