// Stand-in backend: the group bot (base/data/BotProfileRepository, contact/data/ApiService). It has
// its own key pair; the app sends it each group's member list as a bot sync (kind 3046, NIP-04 to
// the bot's key, through the relay), with every member's entry [pubkey, the group's session key
// NIP-44 from the sync's encryptPubkey to the member]. The bot reads those syncs from the relay
// stand-in (backend.store["relay.url"]) when asked. An open group's entries are encrypted with the
// app's client key (the env config's CLIENT_KEY, backend.clientPrivkey), so the bot opens them and
// hands the session key to whoever joins by a valid link; a group that needs review keeps its key
// from the bot, and a join answers -11 (apply).
package backend

import fr.acinq.secp256k1.Hex
import fr.acinq.secp256k1.Secp256k1
import java.security.MessageDigest

object GroupBotRoutes : RouteSet {
    /** A bot sync as the bot opened it: the JSON fields of GroupBotSync. */
    private class Sync(val fields: Map<*, *>) {
        val groupId get() = fields["groupId"] as String
        val type get() = fields["type"] as String?
        val createdAt get() = (fields["createdAt"] as Number).toLong()
        val encryptPubkey get() = fields["encryptPubkey"] as String?
        val members get() = (fields["members"] as List<*>?).orEmpty().map { (it as List<*>).map(Any?::toString) }
        val roles get() = (fields["roles"] as List<*>?).orEmpty().map { (it as List<*>).map(Any?::toString) }
    }

    fun privkey(backend: Backend): String = backend.store["group-bot.privkey"] as String

    /** The bot's Nostr key, which the app fetches at sign-in (api/v1/bot/profile). */
    fun pubkey(backend: Backend): String = Crypto.pubkeyOf(privkey(backend))

    override fun register(backend: Backend) {
        backend.store["group-bot.privkey"] = Crypto.newPrivkey()

        backend.get("/api/v1/bot/profile") { mapOf("nostrPubkey" to pubkey(backend)) }

        // Each group whose latest member sync lists the signed-in account, with its entry.
        backend.get("/api/v1/group/session-keys") { request ->
            val me = request.header("Pubkey")
            val groups = syncs(backend).filter { it.type in MEMBER_TYPES }.groupBy { it.groupId }.mapNotNull { (groupId, list) ->
                val latest = list.maxBy { it.createdAt }
                val entry = latest.members.firstOrNull { it.size > 1 && it[0] == me } ?: return@mapNotNull null
                mapOf("groupId" to groupId, "sessionKeys" to listOf(mapOf("encryptPubkey" to latest.encryptPubkey,
                    "encryptedSessionKey" to entry[1], "createdAt" to latest.createdAt, "decryptType" to 0)))
            }
            mapOf("sessionKeysList" to groups)
        }

        // The app's syncs carry roles, not admin private keys: the bot holds none to hand back.
        backend.get("/api/v1/group/admin-keys") { mapOf("adminKeysList" to emptyList<Any?>()) }

        // Query groupId, createdAt, sharedPubkey, sig (the sharer's Schnorr signature of
        // SHA-256(groupId + createdAt)), pubkey (the joiner). The sharer must be a member and the
        // link at most seven days old (else -12); the session key goes NIP-44 from the bot to the joiner.
        backend.get("/api/v1/group/join") { request ->
            val groupId = request.query["groupId"] ?: throw BackendError(400, "groupId missing")
            val joiner = request.query["pubkey"] ?: throw BackendError(400, "pubkey missing")
            val createdAt = request.query["createdAt"]?.toLongOrNull() ?: throw BackendError(-12, "invitation expired")
            val sharer = request.query["sharedPubkey"].orEmpty()
            val syncs = syncs(backend).filter { it.groupId == groupId }
            if (syncs.isEmpty()) throw BackendError(404, "group not found")
            val signed = try {
                Secp256k1.verifySchnorr(Hex.decode(request.query["sig"].orEmpty()),
                    MessageDigest.getInstance("SHA-256").digest((groupId + createdAt).toByteArray()), Hex.decode(sharer))
            } catch (e: Exception) {
                false
            }
            val members = syncs.flatMap { s -> s.members.map { it[0] } + s.roles.map { it[0] } }
            if (!signed || sharer !in members || System.currentTimeMillis() / 1000 - createdAt > 7 * 24 * 3600) {
                throw BackendError(-12, "invitation expired")
            }
            val latest = syncs.filter { it.type in MEMBER_TYPES }.sortedByDescending { it.createdAt }
            val (sync, sessionKey) = latest.firstNotNullOfOrNull { s -> sessionKey(backend, s)?.let { s to it } }
                ?: throw BackendError(-11, "the group reviews who joins")
            mapOf("groupId" to groupId, "sessionKeys" to listOf(mapOf("encryptPubkey" to pubkey(backend),
                "encryptedSessionKey" to Crypto.nip44Encrypt(sessionKey.toByteArray(), privkey(backend), joiner),
                "createdAt" to sync.createdAt, "decryptType" to 0)))
        }
    }

    private val MEMBER_TYPES = setOf("members", "invite")

    /** The session key of [sync] when its entries are encrypted with the client key: one that opens to the group's key. */
    private fun sessionKey(backend: Backend, sync: Sync): String? {
        if (sync.encryptPubkey != Crypto.pubkeyOf(backend.clientPrivkey)) return null
        return sync.members.filter { it.size > 1 }.firstNotNullOfOrNull { entry ->
            Crypto.nip44Decrypt(entry[1], backend.clientPrivkey, entry[0])?.toString(Charsets.UTF_8)
                ?.takeIf { runCatching { Crypto.pubkeyOf(it) }.getOrNull() == sync.fields["genPubkey"] }
        }
    }

    /** Every bot sync the relay stand-in holds for the bot, opened with the bot's key. */
    private fun syncs(backend: Backend): List<Sync> =
        CoreRoutes.relayEvents(backend, listOf(mapOf("kinds" to listOf(3046), "#p" to listOf(pubkey(backend))))).mapNotNull { event ->
            event as Map<*, *>
            try {
                val text = NostrEvents.nip04Decrypt(event["content"] as String, privkey(backend), event["pubkey"] as String)
                Sync(Backend.moshi.adapter(Map::class.java).fromJson(text)!!)
            } catch (e: Exception) {
                null
            }
        }
}
