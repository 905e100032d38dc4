// Stand-in backend: the Nostr events the backend signs itself with the server key (the app's
// AppConfig.apiKey, its system pubkey). Built as NIP-01 says (the id is the SHA-256 of
// [0,pubkey,created_at,kind,tags,content], the sig a Schnorr signature of it), with NIP-04 or
// NIP-44 content, and published to the relay stand-in (backend.store["relay.url"]) so that the
// accounts they name receive them.
package backend

import fr.acinq.secp256k1.Hex
import fr.acinq.secp256k1.Secp256k1
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object NostrEvents {
    private val random = SecureRandom()
    private val listAdapter = Backend.moshi.adapter(List::class.java)

    /** A signed event of [kind] by the key [privkey], as a map in the event's JSON field names. */
    fun sign(privkey: String, kind: Int, tags: List<List<String>>, content: String): Map<String, Any?> {
        val pubkey = Crypto.pubkeyOf(privkey)
        val createdAt = System.currentTimeMillis() / 1000
        val id = MessageDigest.getInstance("SHA-256")
            .digest(listAdapter.toJson(listOf(0, pubkey, createdAt, kind, tags, content)).toByteArray(Charsets.UTF_8))
        val aux = ByteArray(32).also { random.nextBytes(it) }
        val sig = Secp256k1.signSchnorr(id, Hex.decode(privkey), aux)
        return linkedMapOf(
            "id" to Hex.encode(id), "pubkey" to pubkey, "created_at" to createdAt, "kind" to kind,
            "tags" to tags, "content" to content, "sig" to Hex.encode(sig),
        )
    }

    /** NIP-04: AES-256-CBC under the x coordinate of the shared point, "<base64>?iv=<base64>". */
    fun nip04Encrypt(text: String, privkey: String, pubkey: String): String {
        val point = Secp256k1.pubKeyTweakMul(Hex.decode("02$pubkey"), Hex.decode(privkey))
        val shared = Secp256k1.pubKeyCompress(point).copyOfRange(1, 33)
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(shared, "AES"), IvParameterSpec(iv))
        val encoder = Base64.getEncoder()
        return encoder.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8))) + "?iv=" + encoder.encodeToString(iv)
    }

    /** The text of a NIP-04 [content] between [privkey] and [pubkey]. */
    fun nip04Decrypt(content: String, privkey: String, pubkey: String): String {
        val point = Secp256k1.pubKeyTweakMul(Hex.decode("02$pubkey"), Hex.decode(privkey))
        val shared = Secp256k1.pubKeyCompress(point).copyOfRange(1, 33)
        val decoder = Base64.getDecoder()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(shared, "AES"), IvParameterSpec(decoder.decode(content.substringAfter("?iv="))))
        return cipher.doFinal(decoder.decode(content.substringBefore("?iv="))).toString(Charsets.UTF_8)
    }

    /** Sends [event] to the relay stand-in and waits for its OK (throws when refused); nothing when no relay is set. */
    fun publish(backend: Backend, event: Map<String, Any?>) {
        val url = backend.store["relay.url"] as String? ?: return
        exchange(url, listOf("EVENT", event)) { frame, done ->
            if (frame.getOrNull(0) == "OK" && frame.getOrNull(1) == event["id"]) {
                if (frame.getOrNull(2) == true) done.complete(Unit)
                else done.completeExceptionally(IllegalStateException("relay refused ${event["id"]}: ${frame.getOrNull(3)}"))
            }
        }
    }

    /**
     * Sends one [frame] to the relay at [url] on a connection of its own, hands [onFrame] each
     * frame the relay answers until it completes the future it is given, then closes (10 s each step).
     */
    fun exchange(url: String, frame: List<Any?>, onFrame: (List<Any?>, CompletableFuture<Unit>) -> Unit) {
        val done = CompletableFuture<Unit>()
        val listener = object : WebSocket.Listener {
            private val text = StringBuilder()
            override fun onText(webSocket: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
                text.append(data)
                if (last) {
                    onFrame(listAdapter.fromJson(text.toString()).orEmpty(), done)
                    text.setLength(0)
                }
                webSocket.request(1)
                return null
            }

            override fun onError(webSocket: WebSocket, error: Throwable) {
                done.completeExceptionally(error)
            }
        }
        val socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI(url), listener).get(10, TimeUnit.SECONDS)
        try {
            socket.sendText(listAdapter.toJson(frame), true).get(10, TimeUnit.SECONDS)
            done.get(10, TimeUnit.SECONDS)
        } finally {
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "")
        }
    }
}
