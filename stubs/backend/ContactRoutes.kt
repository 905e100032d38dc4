// Stand-in backend: the routes of the contacts and groups part (contact/data/ApiService): the
// Latin spelling of contact names, used to sort the contact list, and the key hand-out for joining
// a group through a shared link.
package backend

import java.text.Normalizer

object ContactRoutes : RouteSet {
    override fun register(backend: Backend) {
        // Body {"pubkeys": [{pubkey: name}, ...]}; answers {"contacts": [{pubkey: latin name}]}.
        // The name is spelled in Latin letters by dropping accents; other scripts are kept.
        backend.post("/api/v1/translateProcess/{language}") { request ->
            val entries = request.json()["pubkeys"] as? List<*> ?: emptyList<Any?>()
            val contacts = entries.mapNotNull { entry ->
                (entry as? Map<*, *>)?.entries?.associate { (pubkey, name) ->
                    pubkey.toString() to latin(name?.toString().orEmpty())
                }
            }
            mapOf("contacts" to contacts)
        }

        // Query groupId, createdAt, sharedPubkey, sig, pubkey. Answers the group's session keys
        // as put in backend.store["group/join/<groupId>"] (a GroupGenerate-shaped map), or an
        // error when the group is unknown.
        backend.get("/api/v1/group/join") { request ->
            val groupId = request.query["groupId"] ?: throw BackendError(400, "groupId missing")
            backend.store["group/join/$groupId"] ?: throw BackendError(404, "group not found")
        }
    }

    private fun latin(name: String): String =
        Normalizer.normalize(name, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").uppercase()
}
